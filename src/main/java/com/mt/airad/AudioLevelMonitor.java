/*
 * Samples the microphone on a background thread and posts a rough loudness value for each read
 * buffer to a Handler. A constructor sets up an 8 kHz mono 16-bit AudioRecord and start launches
 * the thread. run then reads and reports in a loop until stopRecording clears the volatile flag,
 * and afterwards stops and releases the recorder.
 */
package com.mt.airad;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Message;

class AudioLevelMonitor extends Thread {
	
	private static int sampleRate = 8000;	//8kHz
	
	private AudioRecord recorder;
	private int bufferSize;
	private Handler progressHandler;
	
	private volatile boolean recording = false;
	
	/**
     * Default constructor
     */
    protected AudioLevelMonitor() { 
    	bufferSize = AudioRecord.getMinBufferSize(sampleRate, 
        		AudioFormat.CHANNEL_CONFIGURATION_MONO, AudioFormat.ENCODING_PCM_16BIT);
    	recorder = new AudioRecord(MediaRecorder.AudioSource.MIC, sampleRate, 
    			AudioFormat.CHANNEL_CONFIGURATION_MONO, 
    			AudioFormat.ENCODING_PCM_16BIT, bufferSize);
    }
	
	/**
     * Constructor
     */
    protected AudioLevelMonitor(Handler progressHandler) {
    	this.progressHandler = progressHandler;
    	
    	// Fields start at zero and null, so on construction both checks pass and the recorder is
    	// always created here.
    	if(bufferSize == 0) {
    		bufferSize = AudioRecord.getMinBufferSize(sampleRate, 
            		AudioFormat.CHANNEL_CONFIGURATION_MONO, 
            		AudioFormat.ENCODING_PCM_16BIT);
    	}
    	
    	if(recorder == null) {
	    	recorder = new AudioRecord(MediaRecorder.AudioSource.MIC, sampleRate, 
	    			AudioFormat.CHANNEL_CONFIGURATION_MONO, 
	    			AudioFormat.ENCODING_PCM_16BIT, bufferSize);
    	}
    }
    
    /**
     * Stops this audio level monitoring
     */
    protected void stopRecording() {
    	this.recording = false;
    }

	/**
	 * Builds a recorder only if none exists, then returns whether one is available.
	 */
	protected boolean prepareRecorder() {

    	if(recorder == null) {
    		int bufferSize = AudioRecord.getMinBufferSize(sampleRate, 
    				AudioFormat.CHANNEL_CONFIGURATION_MONO, AudioFormat.ENCODING_PCM_16BIT);
        	recorder = new AudioRecord(MediaRecorder.AudioSource.MIC, sampleRate, 
        			AudioFormat.CHANNEL_CONFIGURATION_MONO, 
        			AudioFormat.ENCODING_PCM_16BIT, bufferSize);
    	}
    	
    	return (recorder != null);
	}
	
	@Override
	public void run() {
		super.run();
		
		if(recorder == null) {
			return;
		}
		
		recorder.startRecording();
		
		byte[] buffer = new byte[this.bufferSize];
		
		// Set on the worker thread; when stopRecording clears it, the loop ends after the current
		// read returns.
		recording = true;
		while (recording) {
			int numOfReadBytes = recorder.read(buffer, 0, bufferSize);
			// nothing read, or an error code: no level to report
			if (numOfReadBytes <= 0) {
				continue;
			}
			int v = 0;
			// Sums the square of each byte. For example, bytes 2, -2, 3, 1 give 4+4+9+1 = 18, and
			// 18/4 = 4.5 truncates to 4.
			for(int i = 0; i < numOfReadBytes; i++) {
				v += (buffer[i] * buffer[i]);
			}
			Message m = new Message();
			// Mean of the squared samples over the bytes read
			int decibel = (int)(v / (float)numOfReadBytes);

			// The value travels as an Integer in obj, while what stays 0.
			m.obj = decibel;
			if(progressHandler != null) {
				progressHandler.sendMessage(m);
			}
		}
		
		recorder.stop();
		recorder.release();
	}

	public void setProgressHandler(Handler progressHandler) {
		this.progressHandler = progressHandler;
	}
    
	@Override
	public void start() {
		// Ignored while a read loop is running or when no recorder exists.
		if(!recording && (recorder != null)) {
			super.start();
		}
	}
	
}
