/*
 * Reads an InputStream fully into a String and writes a String to an OutputStream, both through
 * the platform default charset, and both close the stream they are given.
 */
package com.belvivia.arch.util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;

/**
 * <p>
 * 这是一个用来处理Stream的工具类
 */
public final class StreamUtils {

    private StreamUtils() {
    }

    public static String readAll(InputStream in){
        StringBuilder sb = new StringBuilder();
        String inputLine;
        try{
            BufferedReader inStream = new BufferedReader(new InputStreamReader(in));
            try {
                // readLine strips line breaks, so "a\nb" comes back as "ab".
                while ((inputLine = inStream.readLine()) != null) {
                    sb.append(inputLine);
                }
            } finally {
                inStream.close();
            }
        }catch (IOException ignored){
            return "";
        }
        return sb.toString();
    }

    public static boolean writeAll(String str,OutputStream out){
        OutputStreamWriter outWriter;
        try {
            outWriter = new OutputStreamWriter(out);
            outWriter.write(str);
            // Closing the writer flushes it and also closes out; an IOException returns false.
            outWriter.close();
            return true;
        } catch (IOException ignored) {
            return false;
        }
    }

}
