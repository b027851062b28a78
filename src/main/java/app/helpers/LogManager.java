/*
 * Keeps a locally stored JSON log of SDK events, grouped into entries keyed by mutator, identifier
 * and session id, and uploads it. Each record call loads the stored array through loadLogArray,
 * adds the event to a matching entry or a new one, and saves the whole array back. sendLogs posts
 * the stored string, and a successful upload clears storage through the shared singleton. The
 * static enabled flag gates recording, sending and clearing, and the static identifier and mutator
 * are read afresh on every record call.
 */
package app.helpers;

import java.io.IOException;
import java.util.AbstractMap;
import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LogManager {

    public static boolean enabled = true;
    public static String identifier;
    public static String mutator;

    /**
     * Volatile so the double-checked locking in getInstance never hands out a partly built
     * instance to another thread.
     */
    public static volatile LogManager instance;

    public LogManager() {
    }

    public static void setEnabled(boolean enabled) {
        LogManager.enabled = enabled;
    }

    public static LogManager getInstance() {
        if (LogManager.instance == null) {
            synchronized (LogManager.class) {
                if (LogManager.instance == null) {
                    LogManager.instance = new LogManager();
                }
            }
        }
        return LogManager.instance;
    }

    public void sendLogs(String serverRequestType) {
        if (enabled) {
            String logs = enabled ? new LogStorage().getLogs() : null;
            String url = "https://sdk-logs.example/prod_logs";
            // Only the exact string "STAGING" selects the staging URL; null or any other value
            // uploads to production.
            if (serverRequestType != null && serverRequestType.equals("STAGING")) {
                url = "https://sdk-logs.example/stag_logs";
            }
            HttpRequest request = new LogUploadRequest();
            request.setup(10000, url, logs);
            request.execute();
        }
    }

    public void clearLogs() {
        if (enabled) {
            LogStorage logStorage = new LogStorage();
            logStorage.saveLogs("");
        }
    }

    public void logEvent(String tag, String message, String sessionId) {
        recordEvent(LogEvent.create(tag, message, sessionId));
    }

    public void logTransaction(String tag, String message, String sessionId) {
        LogEvent logEvent = new LogEvent(0);
        logEvent.tag = tag;
        logEvent.message = message;
        logEvent.sessionId = sessionId;
        logEvent.timestamp = String.valueOf(TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis()));
        logEvent.transaction = true;
        recordEvent(logEvent);
    }

    /**
     * An empty stored string or one that fails to parse yields a fresh empty LogArray, so
     * unreadable stored logs are dropped at the next save.
     */
    public LogArray loadLogArray() {
        String logs = new LogStorage().getLogs();
        if (!logs.isEmpty()) {
            try {
                return new LogArray(logs);
            } catch (JSONException e) {
                e.getLocalizedMessage();
            }
        }
        return new LogArray();
    }

    public final void recordEvent(LogEvent logEvent) {
        if (!enabled) {
            return;
        }
        // The statics are read once so that matching and any new entry use the same pair even if
        // another thread changes them mid-call.
        String identifier = LogManager.identifier;
        String mutator = LogManager.mutator;
        LogStorage logStorage = new LogStorage();
        LogArray logArray = loadLogArray();
        AbstractMap map = new HashMap<>();
        map.put("mutator", mutator);
        map.put("identifier", identifier);
        map.put("sessionid", logEvent.getSessionId());

        // Look for a stored entry whose fields all match; a missing session id also matches
        JSONObject existing = null;
        try {
            for (int index = 0; index < logArray.length(); index++) {
                JSONObject candidate = logArray.getJSONObject(index);
                Iterator iterator = map.keySet().iterator();
                // A candidate matches only if every key passes; a candidate with no sessionid key
                // passes that key, so {mutator "m", identifier "i"} matches an event with session
                // "s" when the statics are "m" and "i".
                boolean matches = false;
                while (iterator.hasNext()) {
                    String key = (String) iterator.next();
                    if ((candidate.has(key) && candidate.getString(key).equals(map.get(key)))
                            || (!candidate.has(key) && key.equals("sessionid"))) {
                        matches = true;
                    } else {
                        matches = false;
                        break;
                    }
                }
                if (matches) {
                    existing = candidate;
                    break;
                }
            }
        } catch (JSONException e) {
            // an unreadable entry counts as no match
            existing = null;
        }

        boolean appended = false;
        if (existing != null) {
            try {
                LogEntry logEntry = new LogEntry(existing);
                // The entry takes the event's session id, so an entry matched through a missing
                // session id gains it here.
                logEntry.sessionId = logEvent.getSessionId();
                JSONObject object = logEvent.toJson();
                logEntry.events.put(object);
                logArray.replaceEntry(existing, logEntry.toJson());
                appended = true;
            } catch (JSONException e) {
                e.getLocalizedMessage();
            }
        }
        // Reached when no entry matched or adding to the matched entry threw.
        if (!appended) {
            // start over once the array holds 100 entries
            if (logArray.length() == 100) {
                logArray = new LogArray();
            }
            String sessionId = logEvent.getSessionId();
            LogEntry logEntry = new LogEntry();
            logEntry.sdkName = "CardinalMobileSdk_Android";
            logEntry.sdkVersion = "2.2.7-7";
            logEntry.identifier = identifier;
            logEntry.mutator = mutator;
            logEntry.events = new JSONArray();
            logEntry.sessionId = sessionId;
            JSONObject object = logEvent.toJson();
            logEntry.events.put(object);
            logArray.put(logEntry.toJson());
        }
        // The full array is rewritten on each call, replacing what was stored.
        logStorage.saveLogs(logArray.toString());
    }

    public static final class LogUploadRequest extends HttpRequest {

        @Override
        public final void onFailure(IOException e, HttpResponse response) {
            // logs stay stored
        }

        /**
         * Clearing goes through the singleton and does nothing while enabled is false.
         */
        @Override
        public final void onSuccess(String response) {
            LogManager.getInstance().clearLogs();
        }

        @Override
        public final void onStatus(int status) {
        }
    }
}
