/*
 * Sends SDK requests over HttpURLConnection and reports each outcome to the request's listener as
 * a RequestStatus. send routes a MissingKeysRequest to uploadKeysWithTag, which POSTs the tag name
 * and keys as JSON on a single-thread executor and posts the status back through the Handler;
 * every other request goes to an HttpRequestTask whose URL is the request's eventType, or the base
 * URL, plus its event name. HttpRequestTask.execute2 runs on the calling thread: it builds the
 * body, opens the connection, sets method, headers and the hmac header, writes the body for POST,
 * then passes the response reader to the listener on 200 or logs the error body otherwise. Both
 * paths put the signing value both before and after the JSON body and pass that string with
 * SdkConfig.getSdkVersion() to LanguageManager.hmacSha256.
 */
package com.sydalio.android;

import android.os.Handler;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.GZIPInputStream;

import com.sydalio.android.util.ResponseReader;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ApiClient {

    /**
     * Carries uploadKeysWithTag results back to the Handler's thread, since the upload itself runs
     * on a worker thread.
     */
    public final Handler handler;
    public final UpdateSettings config;
    public final SdkConfig projectSettings;
    public final LanguageManager signer;

    public String getBaseUrl() {
        // A non-empty branch setting replaces the whole default host, and callers append "/" plus
        // a path to whatever is returned.
        if (config.branch != null && !config.branch.isEmpty()) return config.branch;
        return "https://sdkapicdn.sydalio.com";
    }

    public void send(BaseEvent2 requestedData) {
        // Missing-key uploads bypass HttpRequestTask, and the request's uploadUrl is passed as the
        // tag name.
        if (requestedData instanceof MissingKeysRequest) {
            MissingKeysRequest r = (MissingKeysRequest) requestedData;
            uploadKeysWithTag(r.keys, r.uploadUrl, requestedData.listener);
        } else {
            // Runs on the calling thread; e.g. a null eventType with event name
            // "v4/mobile-apps/sdk/p1" targets the base URL + "/v4/mobile-apps/sdk/p1".
            new HttpRequestTask(String.format("%s/%s",
                            (requestedData.eventType != null) ? requestedData.eventType : getBaseUrl(),
                            requestedData.getEventName()),
                    requestedData,
                    projectSettings,
                    signer).execute2();
        }
    }

    public void uploadKeysWithTag(List<String> keys, String tagName, final BaseEvent2.EventListener listener) {
        // A blank tag name reports NO_REQUEST_SENT at once on the calling thread without any
        // network call; listener is dereferenced here and in the worker.
        if (tagName == null || tagName.trim().length() == 0) {
            listener.onRequest(RequestStatus.NO_REQUEST_SENT);
            return;
        }

        // A null key list is sent as an empty JSON array.
        if (keys == null) keys = new ArrayList<String>();

        Log.debug("uploadKeysWithTag");

        final Map<String, Object> payload = new HashMap<String, Object>();

        payload.put("tagName", tagName);
        payload.put("keys", keys);

        // A new executor per call; shutdown after queuing lets the one task run to completion and
        // the thread end.
        final ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                final String urlString;
                String base = getBaseUrl();

                // Without a branch the path is ".../sdk/{appId}/screenTag"; with one it
                // becomes ".../sdk/{appId}/branch/{branchId}/screenTag".
                if (!projectSettings.hasBranch()) {
                    urlString = base + "/v3/mobile-apps/sdk/" + projectSettings.getAppId() + "/screenTag";
                } else {
                    urlString = base + "/v3/mobile-apps/sdk/" + projectSettings.getAppId() + "/branch/" + projectSettings.getBranchId() + "/screenTag";
                }

                java.net.HttpURLConnection conn = null;
                JSONObject json = null;
                JSONObject paramsObject = new JSONObject(payload);
                // Seconds since the epoch, sent as the timestamp header and placed on both sides
                // of the body for the HMAC input, e.g. T + body + T.
                String timestamp = Long.toString(Calendar.getInstance().getTimeInMillis() / 1000);
                String paramstring = paramsObject.toString();

                Log.debug("paramstring : %s", paramstring);

                String hmac = LanguageManager.hmacSha256(timestamp + paramstring + timestamp, projectSettings.getSdkVersion());
                // Stays UNKNOWN unless a 200 or 400 arrives or no exception is thrown before those
                // checks; the finally block reports whatever it holds.
                RequestStatus requestStatus = RequestStatus.UNKNOWN;
                try {
                    URL url = new URL(urlString);
                    conn = (HttpURLConnection) url.openConnection();
                    conn.setRequestMethod("POST");
                    conn.setRequestProperty("Content-Type", "application/json");
                    conn.setRequestProperty("timestamp", timestamp);
                    conn.setRequestProperty("hmac", hmac);
                    conn.setRequestProperty("X-Integration", getIntegrationHeader());
                    conn.setDoOutput(true);
                    OutputStream os = conn.getOutputStream();
                    os.write(paramstring.getBytes());
                    os.flush();

                    final int responseCode = conn.getResponseCode();
                    String errorMessage = null;
                    // Returning inside try still runs finally, which posts SUCCESS or READ_ONLY to
                    // the listener.
                    if (responseCode == 200) {
                        requestStatus = RequestStatus.SUCCESS;
                        Log.debug("uploadAllKeysWithTag finished OK");
                        conn.disconnect();
                        return;
                    } else if (responseCode == 400) {
                        requestStatus = RequestStatus.READ_ONLY;
                        Log.error("Failed to upload string ids with tag. The current branch is set to read-only.");
                        conn.disconnect();
                        return;
                    }

                    Log.error("Failed to uploadAllKeysWithTag!");
                    StringBuilder response = new StringBuilder();

                    // The error body is read from getErrorStream, or from the input stream when
                    // there is none, and is only logged.
                    BufferedReader br = new BufferedReader(new InputStreamReader(conn.getErrorStream() != null ? conn.getErrorStream() : conn.getInputStream()));
                    String strLine;
                    while ((strLine = br.readLine()) != null) {
                        response.append(strLine);
                    }
                    String responseString = response.toString();
                    conn.disconnect();

                    try {
                        json = new JSONObject(responseString);
                    } catch (Exception e) {
                        Log.error("Error 166 - Exception while parsing response. (%s)", e.getLocalizedMessage());
                    }

                    if (json == null) {
                        Log.error("Error 167 - Failed to parse json response. (%s)", responseString);
                    } else {
                        try {
                            errorMessage = json.getString("message");
                        } catch (JSONException e) {
                            Log.debug("Error doesn't contain a message. (%s)", responseString);
                        }

                        Log.error("Error 168 - Response ErrorMessage: %s - StatusCode: %d",
                                ((errorMessage == null) ? "No message found" : errorMessage), responseCode);
                    }
                    conn.disconnect();
                } catch (MalformedURLException e) {
                    Log.error("Error 169 - MalformedURLException %s", e.getLocalizedMessage());
                } catch (IOException e) {
                    Log.error("Error 170 - IOException %s", e.getLocalizedMessage());
                } catch (Exception e) {
                    Log.error("Error 171d - Exception %s", e.getLocalizedMessage());
                } finally {
                    // The status is posted through the Handler in every outcome, including
                    // exceptions, so the listener always runs on the Handler's thread.
                    if (conn != null) conn.disconnect();
                    final RequestStatus finalStatus = requestStatus;
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            listener.onRequest(finalStatus);
                        }
                    }, 0);
                }
            }
        });
        executor.shutdown();
    }

    /**
     * The same X-Integration value HttpRequestTask sends, derived from the platform detected for
     * the LanguageManager.
     */
    public String getIntegrationHeader() {
        return HttpRequestTask.computeIntegrationHash(signer);
    }

    public ApiClient(Handler handler, UpdateSettings config, SdkConfig settings,
                     LanguageManager languageManager) {
        this.handler = handler;
        this.config = config;
        this.projectSettings = settings;
        this.signer = languageManager;
    }

    /**
     * One request per instance: execute2 fills connection and body, so the helper methods only
     * work after openConnection2 and, for the body, after buildJsonBody.
     */
    public static class HttpRequestTask {
        public final String url;
        public final BaseEvent2 request;
        public final SdkConfig settings;
        public final LanguageManager signer;
        public HttpURLConnection connection;
        /**
         * JSON text built by execute2 for JSON requests; it stays null otherwise, and then
         * setHmacHeader sets no hmac header.
         */
        public String body;

        public HttpRequestTask(String url, BaseEvent2 req, SdkConfig sdkConfig,
                               LanguageManager languageManager) {
            this.url = url;
            this.request = req;
            this.settings = sdkConfig;
            this.signer = languageManager;
        }

        public static String computeIntegrationHash(LanguageManager languageManager) {
            PlatformDetector detector = new PlatformDetector();
            // platformCode turns the detected platform into the header value.
            return detector.platformCode(detector.detectPlatform(languageManager));
        }

        public final void setRequestHeaders() {
            // The request's eventName goes out as the timestamp header and is also the value put
            // around the body in setHmacHeader, so header and signed string agree.
            connection.setRequestProperty("timestamp", request.eventName);
            // X-Integration is sent only for POST, and Content-Type only for JSON bodies.
            if (this.request.session == HttpMethod.POST) {
                connection.setRequestProperty("X-Integration", computeIntegrationHash(signer));
            }
            if (request.handler == BodyFormat.JSON) {
                connection.setRequestProperty("Content-Type", "application/json");
            }

            Map<String, String> headerFields = request.toStringMap();
            // For GET, device properties travel as headers, while for POST buildJsonBody puts them
            // in the body; they are merged into the map from toStringMap, replacing entries with
            // the same name.
            if (this.request.deviceInfo != null && this.request.session == HttpMethod.GET) {
                if (headerFields == null) {
                    headerFields = new HashMap<>();
                }
                headerFields.putAll(this.request.deviceInfo.properties);
            }

            if (headerFields != null) {
                for (Map.Entry<String, String> item : headerFields.entrySet()) {
                    connection.setRequestProperty(item.getKey(), item.getValue());
                }
            }
        }

        /**
         * Reads and logs the error body, then reports UNKNOWN whether reading and parsing
         * succeeded or not.
         */
        public final void readErrorResponse(int statusCode) {
            String responseString;
            JSONObject json = null;
            String errorMessage;
            try {
                StringBuilder response = new StringBuilder();

                // Error responses are read from getErrorStream, falling back to the input stream
                // when it is null.
                BufferedReader br = new BufferedReader(new InputStreamReader(connection.getErrorStream() != null ? connection.getErrorStream() : connection.getInputStream()));
                String strLine;
                while ((strLine = br.readLine()) != null) {
                    response.append(strLine);
                }
                responseString = response.toString();
                connection.disconnect();

                try {
                    json = new JSONObject(responseString);
                } catch (Exception e) {
                    Log.error("Error 206a - Exception while parsing response. (%s, StatusCode = %d)",
                            e.getLocalizedMessage(), statusCode);
                }

                if (json == null) {
                    Log.error("Error 206b - Failed to parse json response. (%s, StatusCode = %d)",
                            responseString, statusCode);
                } else {
                    try {
                        errorMessage = json.getString("message");
                    } catch (JSONException e) {
                        errorMessage = null;
                        Log.debug("Error 206c doesn't contain a message. (%s, StatusCode = %d)",
                                responseString, statusCode);
                    }

                    Log.error("Error 206d - Response ErrorMessage: %s - StatusCode: %d",
                            ((errorMessage == null) ? "No message found" : errorMessage), statusCode);
                }
            } catch (IOException e) {
                Log.error("Error 206e - IOException %s - StatusCode %d", e, statusCode);
                connection.disconnect();
                e.printStackTrace();
            }

            // Reached after both the logged error and the IOException path, so the listener always
            // hears back.
            request.listener.onRequest(RequestStatus.UNKNOWN);

        }

        public final void setHmacHeader() {
            // Without a body there is nothing to sign, so no hmac header is sent.
            if (body == null){
                return;
            }
            // Signs eventName + body + eventName keyed by settings.getSdkVersion(); e.g. eventName
            // "T" and body "{}" sign "T{}T".
            String hmac = LanguageManager.hmacSha256(request.eventName + body + request.eventName, settings.getSdkVersion());
            connection.setRequestProperty("hmac", hmac);
        }

        public final void openConnection2() {
            String url = this.url;
            try {
                // A GET carries the whole JSON body URL-encoded in one params query parameter;
                // e.g. {"a":1} becomes ?params=%7B%22a%22%3A1%7D.
                if (request.session == HttpMethod.GET) {
                    url += "?params=" + URLEncoder.encode(body, "UTF-8");
                }
                URL urlObj = new URL(url);
                connection = (HttpURLConnection) urlObj.openConnection();
                Log.debug("sydalio host url '%s'", url);
            } catch (MalformedURLException e) {
                Log.error("Error 203a - MalformedURLException %s", e.getLocalizedMessage());
            } catch (IOException e) {
                Log.error("Error 203b - IOException %s", e.getLocalizedMessage());
            } catch (Exception e) {
                Log.error("Error 203c - Exception %s", e.getLocalizedMessage());
            }
        }

        public final JSONObject buildJsonBody() {
            // For POST, putAll writes the device properties into the request's own properties map,
            // replacing keys with the same name.
            Map<String, Object> upayload = this.request.properties;
            if (this.request.deviceInfo != null && this.request.session == HttpMethod.POST) {
                if (upayload == null) {
                    upayload = new HashMap<>();
                }
                upayload.putAll(this.request.deviceInfo.properties);
            }

            // lists keep only their strings, maps keep only nested maps of integer values
            JSONObject paramsObject = new JSONObject();
            if (upayload == null) {
                upayload = new HashMap<>();
            }
            for (String item : upayload.keySet()) {
                try {
                    Object value = upayload.get(item);
                    // Other values are put unchanged; e.g. a List ["a", 3] becomes ["a"].
                    if (value instanceof List) {
                        JSONArray array = new JSONArray();
                        Collection list = (List) value;
                        for (Object listedItem : list) {
                            if (listedItem instanceof String) {
                                array.put(listedItem);
                            }
                        }
                        value = array;
                    }
                    else if (value instanceof HashMap){
                        JSONObject object = new JSONObject();
                        for (Object key : ((HashMap) value).keySet()){
                            // An outer entry is kept only with a String key and a HashMap value;
                            // e.g. {"x": {"a": 1, "b": "2"}, "y": 5} becomes {"x": {"a": 1}}.
                            if (key instanceof String && ((HashMap) value).get(key) instanceof HashMap){
                                JSONObject innerObject = new JSONObject();
                                HashMap innerValue = (HashMap) ((HashMap) value).get(key);
                                for (Object innerKey : innerValue.keySet()){
                                    if (innerKey instanceof String && innerValue.get(innerKey) instanceof Integer) {
                                        innerObject.put((String) innerKey, (Integer) innerValue.get(innerKey));
                                    }
                                }
                                object.put((String) key, innerObject);
                            }
                        }
                        value = object;
                    }
                    paramsObject.put(item, value);
                } catch (JSONException ex) {
                    Log.error("Error 205 - Error creating JSONObject: %s", ex.getLocalizedMessage());
                }
            }
            return paramsObject;
        }

        public final String getHttpMethod() {
            // Any method other than POST is sent as GET.
            switch (this.request.session) {
                case POST:
                    return "POST";
                case GET:
                default:
                    return "GET";
            }
        }

        /**
         * Gzip is decoded only when Content-Encoding is exactly "gzip"; text is read as UTF-8. An
         * IOException is logged and gives a null reader.
         */
        public final ResponseReader readResponseStream() {
            ResponseReader reader = null;
            try {
                // The reader wraps the open stream; reading it is left to the listener's
                // onResponse.
                if (connection.getContentEncoding() != null && connection.getContentEncoding().equals("gzip")) {
                    GZIPInputStream gzipStream = new GZIPInputStream(connection.getInputStream());
                    reader = new ResponseReader(new InputStreamReader(gzipStream, "UTF-8"));
                }
                else {
                    reader = new ResponseReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));
                }

            } catch (UnsupportedEncodingException e) {
                Log.error("Error 207 - IOException %s - StatusCode %d", e, 200);
                e.printStackTrace();
            } catch (IOException e) {
                Log.error("Error 207 - IOException %s - StatusCode %d", e.getLocalizedMessage(), 200);
            }
            return reader;
        }

        public final boolean writeBody() {
            try {
                if (request.session == HttpMethod.POST) {
                    connection.setDoOutput(true);
                    // The fixed length is the body's byte count in the default charset, which is
                    // the same byte array that is written.
                    connection.setFixedLengthStreamingMode(body.getBytes().length);
                    OutputStream os = connection.getOutputStream();
                    os.write(body.getBytes());
                    os.flush();
                }
            } catch (IOException e) {
                Log.error("Error 204 - IOException %s - StatusCode %d", e.getLocalizedMessage(), -1);
                return false;
            }
            // GET requests write nothing and still return true.
            return true;
        }

        public void execute2() {
            // fromJson may rewrite the object before it is serialized, so the signed and sent body
            // includes that change; e.g. ProjectRequest sorts the keys of requestedData.
            if (request.handler == BodyFormat.JSON) {
                JSONObject paramsObject = buildJsonBody();
                request.fromJson(paramsObject);
                body = paramsObject.toString();
            }

            openConnection2();
            if (connection == null) {
                request.listener.onRequest(RequestStatus.NO_REQUEST_SENT);
                return;
            }

            try {
                // An unsupported method is ignored, which leaves the connection's default GET.
                connection.setRequestMethod(getHttpMethod());
            } catch (ProtocolException ignore) {
            }

            int statusCode;
            // Headers must be set before writeBody, since opening the output stream connects and
            // request properties can no longer be changed.
            setRequestHeaders();

            setHmacHeader();

            if (!writeBody()) {
                request.listener.onRequest(RequestStatus.NO_REQUEST_SENT);
                return;
            }


            try {
                // For a GET this sends the request; in both cases it blocks until the status line
                // arrives.
                statusCode = connection.getResponseCode();

            } catch (IOException ex) {
                Log.error("Error 208 - IOException %s - StatusCode %d", ex.getLocalizedMessage(), -1);
                ex.printStackTrace();
                request.listener.onRequest(RequestStatus.UNKNOWN);
                return;
            }

            // On 200, onResponse gets the reader before SUCCESS is reported; a null reader skips
            // onResponse and is reported as UNKNOWN.
            if (statusCode == 200) {

                // disconnect follows onResponse, so the listener has to consume the reader inside
                // onResponse.
                ResponseReader responseReader = readResponseStream();
                if (responseReader != null) {
                    request.listener.onResponse(responseReader);
                }
                connection.disconnect();

                request.listener.onRequest(responseReader != null ? RequestStatus.SUCCESS : RequestStatus.UNKNOWN);
            } else readErrorResponse(statusCode);
        }
    }
}
