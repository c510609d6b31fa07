/*
 * Converts byte arrays to and from zip and gzip form entirely in memory. zip writes the data as
 * one entry named "zip", and unzip reads entries back. gzip and gunzip wrap the gzip streams. Each
 * method logs and swallows I/O failures itself, so callers get null from zip, unzip and gzip, or
 * the raw buffer from gunzip, instead of an exception.
 */
package com.mt.airad;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

 class CompressUtil {
    private static final int BUFFER_SIZE = 1024;
    /**
     * Caps gunzip output at 100 × 1024 = 102400 bytes.
     */
    private static final int MAX_BUFFER_SIZE = 100 * 1024;

    /**
     * Each entry overwrites ret, so only the last entry's bytes are returned. An archive with no
     * entries yields null.
     */
    protected static byte[] unzip(byte[] in) throws IOException {
        ByteArrayInputStream bais = null;
        ZipInputStream zis = null;
        byte[] ret = null;
        try {
            bais = new ByteArrayInputStream(in);
            zis = new ZipInputStream(bais);
            ZipEntry entry;
            while ((entry = zis.getNextEntry()) != null) {
                byte[] buffer = new byte[BUFFER_SIZE];
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                int offset = -1;
                while ((offset = zis.read(buffer, 0, buffer.length)) != -1) {
                    baos.write(buffer, 0, offset);
                }
                ret = baos.toByteArray();
                baos.flush();
                baos.close();
            }
            zis.close();
            bais.close();
        } catch (Exception e) {
            AdLog.logException("unZip", e);
        }
        return ret;
    }

    protected static byte[] zip(byte[] data) throws IOException {
        ByteArrayOutputStream bos = null;
        ZipOutputStream zos = null;
        byte[] ret = null;
        try {
            bos = new ByteArrayOutputStream();
            zos = new ZipOutputStream(bos);
            ZipEntry zep = new ZipEntry("zip");
            // With a declared size, closeEntry throws if the bytes written differ. Here the size
            // equals data.length, so the two always match.
            zep.setSize(data.length);
            zos.putNextEntry(zep);
            zos.write(data);
            zos.closeEntry();
            // Closing zos writes the archive's central directory. Calling toByteArray before it
            // would return an incomplete zip.
            zos.close();
            ret = bos.toByteArray();
            bos.close();
        } catch (Exception e) {
            AdLog.logException("zip", e);
        }
        return ret;
    }

    /**
     * 解压；出错时返回整个缓冲区
     */
    protected static byte[] gunzip(byte[] in) {
        byte[] ret = null;
        byte[] buff = new byte[MAX_BUFFER_SIZE];
        int byteRead = 0;
        ByteArrayInputStream bais = null;
        GZIPInputStream gzin = null;
        DataInputStream dis = null;
        try {
            bais = new ByteArrayInputStream(in);
            gzin = new GZIPInputStream(bais);
            dis = new DataInputStream(gzin);
            int offset = 0;
            // Reads in steps of at most 1024 bytes into the fixed buffer and stops once it is
            // full, so output is cut at 102400 bytes. For example, 3000 decompressed bytes
            // typically arrive as 1024, 1024 and 952, then -1, and ret is 3000 bytes long.
            while (offset < buff.length
                    && (byteRead = dis.read(buff, offset, Math.min(BUFFER_SIZE, buff.length - offset))) != -1) {
                offset += byteRead;
            }
            ret = new byte[offset];
            System.arraycopy(buff, 0, ret, 0, offset);
            dis.close();
            gzin.close();
            bais.close();
            return ret;
        } catch (IOException e) {
            AdLog.logException("unGzip", e);
        }
        return buff;
    }

    /**
     * 压缩
     */
    protected static byte[] gzip(byte[] in) {
        byte[] ret = null;
        ByteArrayOutputStream baos = null;
        GZIPOutputStream gzip = null;
        DataOutputStream dos = null;
        try {
            baos = new ByteArrayOutputStream();
            gzip = new GZIPOutputStream(baos);
            dos = new DataOutputStream(gzip);
            dos.write(in);
            dos.flush();
            // Closing the gzip stream finishes it and writes the trailer. The bytes must be taken
            // only after this call.
            gzip.close();
            ret = baos.toByteArray();
            baos.close();
        } catch (IOException e) {
            AdLog.logException("gZip", e);
        }
        return ret;
    }
 }
