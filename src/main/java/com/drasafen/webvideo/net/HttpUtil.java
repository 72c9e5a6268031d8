/*
 * Static helpers that get a URL's response body as one string, decoded with a caller-chosen
 * character set. request is the general path used by fetchWithCharset, fetchWithCookie and post.
 * fetch, fetchWithEncoding, fetchWithReferer and fetchUntil open their own connection, read only
 * on HTTP 200, and return null for other statuses and for I/O errors. Every reader joins lines
 * without their line breaks, and urlEncode and extractBetween prepare query values and cut
 * substrings out of fetched text.
 */
package com.drasafen.webvideo.net;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;

public class HttpUtil {

    /**
     * Opens the connection for the given method, adds the cookie and fixed headers, writes params
     * as the POST body in the given encoding, then reads the whole response with that encoding.
     * Any exception is printed and turns into a null result, including an error status that
     * surfaces from getInputStream.
     */
    public static String request(String url, HttpMethod method, String params, String encoding, String cookie){
        String ret = null;
        HttpURLConnection conn = null;
        try{
            URL requestUrl = null;
            // For Get, a non-null params string is joined to the URL after a question mark, so it
            // must already be encoded: url "s" and params "q=a" become "s?q=a". For Post the URL
            // is used as is.
            switch (method) {
                case Post:
                    requestUrl = new URL(url);
                    conn = (HttpURLConnection)requestUrl.openConnection();
                    conn.setRequestMethod("POST");
                    conn.setDoOutput(true);
                    break;
                case Get:
                default:
                    if(params == null){
                        requestUrl = new URL(url);
                    }else{
                        requestUrl = new URL(url +"?"+params);
                    }
                    conn = (HttpURLConnection)requestUrl.openConnection();
                    conn.setRequestMethod("GET");
                    break;
            }
            if(cookie != null){
                conn.setRequestProperty("Cookie", cookie);
            }
            // The five-second limit covers only establishing the connection; no read timeout is
            // set.
            conn.setConnectTimeout(5000);
            conn.setRequestProperty("User-Agent", "Mozilla/5.0 (Windows NT 6.1) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/33.0.1750.154 Safari/537.36");
            // Headers must be set here, before getOutputStream or getInputStream connects, because
            // setting them afterwards throws.
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            conn.setRequestProperty("Content-Language", "zh-cn");
            conn.setRequestProperty("Connection","keep-alive");

            if(method == HttpMethod.Post){
                // The body is written with the caller's encoding, so for POST, params must be
                // non-null and already form-encoded.
                OutputStreamWriter out = new OutputStreamWriter(conn.getOutputStream(), encoding);
                BufferedWriter bw = new BufferedWriter(out);
                bw.write(params);
                bw.flush();
                bw.close();
            }

            // Lines are joined without separators, so a response "a\nb" comes back as "ab".
            BufferedReader br = new BufferedReader(new InputStreamReader(conn.getInputStream(), encoding));
            String line = "";
            StringBuilder sb = new StringBuilder();
            while((line = br.readLine()) != null){
                sb.append(line);
            }
            ret = sb.toString();
        }catch(Exception e) {
            e.printStackTrace();
            ret = null;
        }finally {
            // Releases the connection, and with it the reader's stream, on success and on error.
            if(conn != null){
                conn.disconnect();
            }
        }
        return ret;
    }

    /**
     * Defaults to GBK decoding and goes through fetchWithEncoding, not request, so no cookie or
     * custom headers are sent.
     */
    public static String fetch(String url){
        return fetchWithEncoding(url, "gbk");
    }

    public static String fetchWithCharset(String url, String charset){
         return request(url, HttpMethod.Get, null, charset, null);
    }

    public static String fetchWithCookie(String url, String encoding, String cookie){
        return request(url, HttpMethod.Get, null, encoding, cookie);
    }

    public static String post(String url, String params, String encoding, String cookie){
        return request(url, HttpMethod.Post, params, encoding, cookie);
    }

    /**
     * Encodes str as GBK percent-escapes for query strings, so for example a space becomes "+". If
     * GBK were unsupported, the result would be "" rather than null.
     */
    public static String urlEncode(String str){
        String encode = "";
        try{
            encode = URLEncoder.encode(str, "GBK");
        }catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return encode;
    }

    /**
     * Reads the body only when the status is 200. Any other status returns null, and so do
     * malformed URLs and I/O errors, which are printed.
     */
    public static String fetchWithEncoding(String url, String enc) {
        URL requestUrl = null;
        HttpURLConnection httpUrlConn = null;
        BufferedReader bufferReader = null;
        String ret = null;
        try {
            requestUrl = new URL(url);
            httpUrlConn = (HttpURLConnection) requestUrl.openConnection();
            // getResponseCode already sends the request and connects, so the connect call below
            // has no further effect.
            if(HttpURLConnection.HTTP_OK == httpUrlConn.getResponseCode()){
                httpUrlConn.connect();
                InputStream is = httpUrlConn.getInputStream();

                InputStreamReader ir = new InputStreamReader(is, enc);
                bufferReader = new BufferedReader(ir);

                String inline = "";
                StringBuilder sb = new StringBuilder("");
                while (true) {
                    inline = bufferReader.readLine();
                    if( inline != null){
                        sb.append(inline);
                    }else{
                        break;
                    }
                }
                // Closing the InputStreamReader also closes the connection's input stream;
                // disconnect in finally runs either way.
                ir.close();
                ret = sb.toString();
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
            return null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if(httpUrlConn != null){
                httpUrlConn.disconnect();
            }
        }
        return ret;
    }

    /**
     * Same flow as fetchWithEncoding, but with a Referer header added before the status check
     * triggers the request.
     */
    public static String fetchWithReferer(String url, String enc, String referer) {
        URL requestUrl = null;
        HttpURLConnection httpUrlConn = null;
        BufferedReader bufferReader = null;
        String ret = null;
        try {
            requestUrl = new URL(url);
            httpUrlConn = (HttpURLConnection) requestUrl.openConnection();
            httpUrlConn.addRequestProperty("Referer", referer);
            if(HttpURLConnection.HTTP_OK == httpUrlConn.getResponseCode()){
                httpUrlConn.connect();
                InputStream is = httpUrlConn.getInputStream();

                InputStreamReader ir = new InputStreamReader(is, enc);
                bufferReader = new BufferedReader(ir);

                String inline = "";
                StringBuilder sb = new StringBuilder("");
                while (true) {
                    inline = bufferReader.readLine();
                    if( inline != null){
                        sb.append(inline);
                    }else{
                        break;
                    }
                }
                ir.close();
                ret = sb.toString();
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
            return null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if(httpUrlConn != null){
                httpUrlConn.disconnect();
            }
        }
        return ret;
    }

    // Reads the response only up to and including the first line containing the marker.
    public static String fetchUntil(String url, String enc, String until, String cookie) {
        URL requestUrl = null;
        HttpURLConnection httpUrlConn = null;
        BufferedReader bufferReader = null;
        String ret = null;
        try {
            requestUrl = new URL(url);
            httpUrlConn = (HttpURLConnection)requestUrl.openConnection();
            httpUrlConn.setRequestProperty("Cookie", cookie);
            if(HttpURLConnection.HTTP_OK == httpUrlConn.getResponseCode()){
                httpUrlConn.connect();
                InputStream is = httpUrlConn.getInputStream();

                InputStreamReader ir = new InputStreamReader(is, enc);
                bufferReader = new BufferedReader(ir);

                String inline = "";
                StringBuilder sb = new StringBuilder("");
                while (true) {
                    inline = bufferReader.readLine();
                    if( inline != null){
                        sb.append(inline);
                        // The matching line is kept before stopping, and the rest of the body is
                        // never read. With until "</title>" and lines "<head>",
                        // "<title>x</title>", "<body>", the result is "<head><title>x</title>".
                        if(inline.contains(until)){
                            break;
                        }
                    }else{
                        break;
                    }
                }
                ir.close();
                ret = sb.toString();
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
            return null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if(httpUrlConn != null){
                httpUrlConn.disconnect();
            }
        }
        return ret;
    }

    // Returns the trimmed text between start and the next end, or "" if either is missing.
    public static String extractBetween(String str, String start, String end) {
        String ret = "";
        // Only the first occurrence of start is tried, and end is searched only after it. For str
        // "id=< 42 >;" with start "<" and end ">", this takes indices 4 to 8, " 42 ", and returns
        // "42".
        int i = str.indexOf(start);
        if (i != -1) {
            i += start.length();
            int j = str.indexOf(end, i);
            if (j != -1) {
                ret = str
                        .substring(i, j)
                        .trim();
            } else {
                ret = "";
            }
        } else {
            ret = "";
        }
        return ret;
    }

}
