/*
 * Gathers device runtime statistics (CPU load, memory, coordinates, an IP address and the
 * AdGlobals gmStatus value) and encodes them as one key=value string. collect must be called
 * before buildQuery. buildQuery only joins the stored values with a control-character separator
 * and leaves out null or empty ones.
 */
package com.mt.airad;

import android.app.ActivityManager;
import android.content.Context;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.List;

class SdkRunningData {
	
	private String cpuInfo;
	private String memoryInfo;
	private String location;
	private String ipAddress;
	private String gmStat;
	private Context context;

	protected SdkRunningData(Context context){
		this.context = context;
	}
	
	private String getExtraStat(){
		return AdGlobals.gmStatus;
	}
	
	private String appendParam(String str, String key, String val){
		if(val!=null && !val.equals("")){
			// parameters are separated by the control character 0x05
			char sep = (char)5;
			String sep_s = new String(new char[]{sep});
			if(str.equals("")){
				str += key+"="+val;
			}
			else {
				str += sep_s+key+"="+val;
			}
		}
		return str;
	}
	
	private String getIpAddress(){
		try {
			Enumeration<NetworkInterface> eni = NetworkInterface.getNetworkInterfaces();
			while(eni.hasMoreElements()){
				NetworkInterface netIf = eni.nextElement();
				Enumeration<InetAddress> inea = netIf.getInetAddresses();
				while(inea.hasMoreElements()){
					InetAddress ia = inea.nextElement();
					// Returns the first non-loopback address that is outside 192.168.x.x and
					// shorter than 16 characters. That length admits dotted IPv4 text, which is at
					// most 15 characters, and rejects the usual IPv6 forms.
					if(!ia.isLoopbackAddress()){
						String theIp = ia.getHostAddress().toString();
						if(theIp.startsWith("192.168.")){
							continue;
						}
						if(theIp.length()<16){
							return ia.getHostAddress().toString();
						}
					}
				}
			}
		} catch (SocketException e) {
		}
		// Reached when no interface address qualifies or the enumeration throws; the address is
		// then fetched through AdUtils, and an IOException leaves it empty.
		String ip = "";
		try {
			ip = AdUtils.fetchPublicIp();
		} catch (IOException e) {
			AdLog.logException("getIp", e);
		}
		return ip;
	}
	
	private String getLocation(){
		// Longitude comes first, so with the AdGlobals defaults the result is 0_0.
		if(AdGlobals.longitude!=null&&AdGlobals.latitude!=null){
			return AdGlobals.longitude+"_"+AdGlobals.latitude;
		}
		return "";
	}
	
	private String getAvailMemory(){
		ActivityManager mgr = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
		ActivityManager.MemoryInfo minfo = new ActivityManager.MemoryInfo();
		mgr.getMemoryInfo(minfo);
		// Available bytes divided by 1000, so 2,000,000 bytes becomes 2000.
		return String.valueOf(minfo.availMem/1000);
	}
	
	private String getTotalMemory(){
		long total = 0;
		String memfile = "/proc/meminfo";
		String memstr = null;
		String[] arraystr = null;
		try {
			FileReader fr = new FileReader(memfile);
			BufferedReader br = new BufferedReader(fr, 8192);
			// The first line of /proc/meminfo gives the total in kB, for example "MemTotal: 2048
			// kB". Splitting on whitespace puts 2048 at index 1; it is multiplied by 1024 and
			// later divided by 1000, giving 2097.
			memstr = br.readLine();
			arraystr = memstr.split("\\s+");
			total = Integer.valueOf(arraystr[1]).intValue()*1024L;
			br.close();
		} catch(IOException e){
		}
		return String.valueOf(total/1000);
	}
	
	private String getProcessMemory(){
		int pid = 0;
		ActivityManager mgr = null;
		if(pid==0){
			mgr = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
			List<ActivityManager.RunningAppProcessInfo> appLst = mgr.getRunningAppProcesses();
			// Finds this app's process by matching its process name to the package name and
			// returns that process's total PSS, which the platform reports in kilobytes.
			for(int i=0;i<appLst.size();i++){
				if(appLst.get(i).processName.equals(context.getPackageName())){
					pid = appLst.get(i).pid;
					return String.valueOf(mgr.getProcessMemoryInfo(new int[]{pid})[0].getTotalPss());
				}
			}
		}
		return String.valueOf(mgr.getProcessMemoryInfo(new int[]{pid})[0].getTotalPss());
	}
	
	private String getMemoryStats(){
		// total-available-process
		String str = "";
		// With the sample figures used in this class the result reads 2097-2000-30000.
		str = getTotalMemory()+"-"+getAvailMemory()+"-"+getProcessMemory();
		return str;
	}
	
	private String getCpuUsage(){
		String usage = "";
		Process p = null;
		try {
			p = Runtime.getRuntime().exec("top -n 1");
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		if(p!=null){
			BufferedReader rd = new BufferedReader(new InputStreamReader(p.getInputStream()));
			try {
				String str = "";
				// only the first non-empty line of the output is parsed
				while((str=rd.readLine())!=null){
					if(str.trim().length()<1){
						continue;
					}
					String stat[] = str.split(",");
					// Takes the text between the last space and the percent sign in the first two
					// comma-separated fields, so "User 12%, System 3%" gives 0.12 and 0.03, and
					// idle is the remainder, 0.85.
					float us = Float.valueOf(stat[0].substring(stat[0].lastIndexOf(' ')+1, stat[0].lastIndexOf('%')));
					us = us/100;
					float sys = Float.valueOf(stat[1].substring(stat[1].lastIndexOf(' ')+1, stat[1].lastIndexOf('%')));
					sys = sys/100;
					float idle = (100-us*100-sys*100)/100;
					usage = String.valueOf(us)+"-"+String.valueOf(sys)+"-"+String.valueOf(idle);
					break;
				}
			} catch (IOException e) {
				e.printStackTrace();
			} catch (IndexOutOfBoundsException | NumberFormatException e) {
				// a first line without the comma-separated percentages leaves the usage empty
			} finally {
				// ends the process and closes its streams
				p.destroy();
			}
		}
		return usage;
	}
	
	protected void collect(){
		// The CPU probe starts a top process and reads its output, so collect blocks until that
		// returns.
		this.cpuInfo = getCpuUsage();
		this.memoryInfo = getMemoryStats();
		this.location = getLocation();
		this.ipAddress = getIpAddress();
		this.gmStat = getExtraStat();
	}
	
	protected String buildQuery(){
		String result = "";
		result = appendParam(result, "c", cpuInfo);
		result = appendParam(result, "m", memoryInfo);
		result = appendParam(result, "g", location);
		result = appendParam(result, "ip", ipAddress);
		result = appendParam(result, "gm", gmStat);
		return result;
	}
}
