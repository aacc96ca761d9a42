/*
 * Bundles many small deferred jobs into one Runnable type: kind picks a branch in run, and
 * receiver and payload hold that branch's inputs, cast to whatever types the branch needs. The
 * branches cover serial task chaining for SerialExecutor, socket and polling transport events, ad
 * signal caching and click reporting, app set ID storage, recording service commands, image and
 * toast work, and activity stop for recreation. Each instance is built with its inputs fixed and
 * does its work only when run is called. A kind and its inputs must match, since a wrong pairing
 * fails with a ClassCastException.
 */
package app.dispatch;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.StrictMode;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.webkit.WebView;
import android.widget.Toast;

import androidx.work.impl.workers.ConstraintTrackingWorker;

import com.google.android.gms.ads.AdRequest;
import okio.ByteString;
import checks.LoadErrors;
import com.selvitro.quickmp3audiorecorderprohd2.MainActivity;
import com.selvitro.quickmp3audiorecorderprohd2.MainService;
import com.google.android.gms.internal.ads.fa_2;
import com.google.android.gms.internal.ads.fi0;
import com.google.android.gms.internal.ads.jf;
import com.google.android.gms.internal.ads.o50;
import com.google.android.gms.internal.ads.of;
import com.google.android.gms.internal.ads.xh0;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import io.socket.engineio.client.EngineIOException;
import io.socket.emitter.Emitter;
import recreation.ActivityRecreator;
import recreation.LifecycleCallbacks;
import com.bumptech.glide.request.RequestOptions;
import socketclient.SocketPacketEmitter;
import tasks.TaskHolder;
import app.donate.ToastFailureLogger;
import toast.ToastCompat;
import transports.XhrRequest;

import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.Timer;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Runnable whose work is selected by {@code kind}.
 */
public final class TaskRunnable implements Runnable {
    /**
     * Selects the branch of run; any value without its own case, including negatives, falls to the
     * default activity-stop branch.
     */
    public final int kind;
    /**
     * Meaning depends on kind; for kind 0 it is the task to run, and for kind 13 it is the kind 14
     * task that built it.
     */
    public final Object receiver;
    /**
     * Meaning depends on kind; for kind 0 it is the SerialExecutor whose queue continues after the
     * task.
     */
    public final Object payload;

    /**
     * Argument order is payload, kind, receiver; SerialExecutor.execute passes itself as payload
     * and the user task as receiver.
     */
    public TaskRunnable(Object payload, int kind, Object receiver) {
        this.kind = kind;
        this.payload = payload;
        this.receiver = receiver;
    }

    /**
     * Takes receiver before payload; the boolean is never read.
     */
    public TaskRunnable(Object receiver, Object payload, int kind, boolean ignored) {
        this.kind = kind;
        this.receiver = receiver;
        this.payload = payload;
    }

    /**
     * Builds the command-handling job for kind 26, copying the intent with the Intent copy
     * constructor so the job works on its own instance.
     */
    public TaskRunnable(MainService service, Intent intent) {
        this.kind = 26;
        this.receiver = service;
        this.payload = new Intent(intent);
    }

    /**
     * Takes the first o50 from the receiver array and, if set, adds it with addFirst, wrapped as
     * an already completed future, to the pending queue's a; a null first element leaves the queue
     * unchanged.
     */
    private void prependEntry() {
        signals.SignalState signalState = (signals.SignalState) payload;
        // Throws NullPointerException here if the payload is null, before any work.
        signalState.getClass();
        o50 entry = ((o50[]) receiver)[0];
        if (entry == null) {
            return;
        }
        CompletableFuture<Object> wrapped = CompletableFuture.completedFuture(entry);
        fi0 queue = signalState.pendingQueue;
        // The insert runs while holding the queue object's own monitor.
        synchronized (queue) {
            queue.a.addFirst(wrapped);
        }
    }

    /**
     * Serializes a signal payload to JSON and stores it under request.key in the cache
     * preferences. The stored object has sr (params and the serialized signal dictionary), rs
     * (Base64 of the encoded raw signals) and ts_ms.
     */
    private void writeCacheEntry() {
        signals.SignalRequest request = (signals.SignalRequest) payload;
        signals.SignalPayload signalPayload = (signals.SignalPayload) receiver;
        signals.SignalCache cache = request.cache;
        String key = request.key;

        cache.getClass();

        // Only write when a key is present and the cache accepts writes
        if (!TextUtils.isEmpty(key) && !cache.isDisabled()) {

            JSONObject root = new JSONObject();
            // null means use root.toString(); the empty string means write nothing, which the
            // final isEmpty check enforces.
            String serialized = null;

            try {
                JSONObject signalRequest = new JSONObject();
                signalRequest.put("params", signalPayload.params);
                signalRequest.put(
                        "signal_dictionary",
                        adconfig.SignalRegistry.instance.serializer.toJson(signalPayload.signalDictionary));
                root.put("sr", signalRequest);

                String rawSignals = signalPayload.rawSignals;

                if (!TextUtils.isEmpty(rawSignals)) {
                    // URL_SAFE swaps + and / for - and _, and NO_WRAP keeps the result on one
                    // line.
                    String encoded = Base64.encodeToString(
                            signals.SignalCache.encodeSignals(rawSignals).getBytes(StandardCharsets.UTF_8),
                            Base64.URL_SAFE | Base64.NO_WRAP);

                    root.put("rs", encoded);

                    // "ts_ms" = timestamp in ms
                    core.AdServices.instance.clock.getClass();
                    root.put("ts_ms", System.currentTimeMillis());
                } else {
                    // Without "rs" there is nothing to cache
                    serialized = "";
                }
            } catch (JSONException e) {
                // serialized is still null here, so whatever fields were put before the exception
                // are still written.
                core.AdServices.instance.errorReporter.report("DiskCachingManager.createStringToWrite", e);
            }

            if (serialized == null) {
                serialized = root.toString();
            }

            if (!TextUtils.isEmpty(serialized)) {
                // Store into signal cache preferences
                signals.SignalPrefs prefs = cache.prefs;
                prefs.ensureLoaded();

                synchronized (prefs.lock) {
                    // commit writes synchronously; its boolean result is not checked.
                    prefs.editor
                            .putString(key, serialized)
                            .commit();
                }
            }
        }
    }

    /**
     * Each case finishes by returning; results reach callers through futures, emitted events or
     * changes made on the receiver.
     */
    @Override
    public void run() {
        switch (this.kind) {
            // The finally block starts the next queued task even when this one throws, so a
            // failing task cannot stall the SerialExecutor queue; the exception still propagates
            // to the delegate.
            case 0: {
                SerialExecutor executor = (SerialExecutor) this.payload;
                try {
                    ((Runnable) this.receiver).run();
                } finally {
                    executor.runNext();
                }
                break;
            }
            // Opens the socket manager's engine connection unless it is already open or opening.
            case 1: {
                Logger logger = socketclient.SocketManager.LOGGER;
                Level level = Level.FINE;
                boolean logFine = logger.isLoggable(level);
                socketclient.SocketManager socket = (socketclient.SocketManager) this.receiver;
                if (logFine) {
                    int state = socket.readyState;
                    // Maps readyState 1 to CLOSED, 2 to OPENING, 3 to OPEN and any other value to
                    // the text null.
                    logger.fine("readyState ".concat(state != 1 ? state != 2 ? state != 3 ? "null" : "OPEN" : "OPENING" : "CLOSED"));
                }
                int state = socket.readyState;
                // State 3 (OPEN) or 2 (OPENING) means a connection exists or is in progress, so
                // nothing is done; for example, state 1 proceeds to open.
                if (state != 3 && state != 2) {
                    if (logger.isLoggable(level)) {
                        logger.fine("opening " + socket.uri);
                    }
                    socket.engine = new socketclient.EngineSocket(socket.uri, socket.options);
                    socketclient.EngineSocket transport = socket.engine;
                    // Marked OPENING before listeners attach, so running this task again while the
                    // engine connects falls into the skip branch above.
                    socket.readyState = 2;
                    socket.skipReconnect = false;
                    transport.on("transport", new socketclient.SocketListener(socket, 0));
                    socketclient.SocketEventListener openListener = new socketclient.SocketEventListener(this, socket, 0);
                    transport.on("open", openListener);
                    // The open and error registrations are kept in socket.subscriptions alongside
                    // the timer holder.
                    socketclient.ListenerRegistration openRegistration = new socketclient.ListenerRegistration(transport, "open", openListener);
                    socketclient.SocketEventListener errorListener = new socketclient.SocketEventListener(this, socket, 1);
                    transport.on("error", errorListener);
                    socketclient.ListenerRegistration errorRegistration = new socketclient.ListenerRegistration(transport, "error", errorListener);
                    long timeout = socket.timeout;
                    // A negative timeout disables the connect timer; zero still schedules one that
                    // fires right away.
                    if (timeout >= 0L) {
                        logger.fine(String.format("connection attempt will timeout after %d", timeout));
                        Timer timer = new Timer();
                        timer.schedule(new socketclient.ConnectTimeoutTask(timeout, openRegistration, transport, socket), timeout);
                        socket.subscriptions.add(new socketclient.TimerHolder(timer, 0));
                    }
                    socket.subscriptions.add(openRegistration);
                    socket.subscriptions.add(errorRegistration);
                    socketclient.EngineSocket current = socket.engine;
                    current.getClass();
                    // The actual open is posted to the event thread rather than run inline.
                    io.socket.thread.EventThread.exec(new engine.OpenTask(current, 1));
                }
                break;
            }
            // Sends the acknowledgement for one received packet; the shared sent flag makes any
            // later call a no-op.
            case 2: {
                socketclient.PacketSender sender = (socketclient.PacketSender) this.receiver;
                boolean[] sent = sender.sent;
                if (!sent[0]) {
                    // Set before sending, so a reentrant call during dispatch also sees the ack as
                    // sent.
                    sent[0] = true;
                    Logger ackLogger = SocketPacketEmitter.LOGGER;
                    boolean logFine = ackLogger.isLoggable(Level.FINE);
                    Object[] args = (Object[]) this.payload;
                    if (logFine) {
                        // An empty argument array is passed as null, so the format prints null
                        // rather than an empty array.
                        Object[] formatArgs = args.length == 0 ? null : args;
                        ackLogger.fine(String.format("sending ack %s", formatArgs));
                    }
                    JSONArray array = new JSONArray();
                    int length = args.length;
                    for (int i = 0; i < length; i++) {
                        array.put(args[i]);
                    }
                    io.socket.parser.Packet<JSONArray> ack = new io.socket.parser.Packet<>(io.socket.parser.Parser.ACK, array);
                    // The ack reuses sender.ackId as its packet id.
                    ack.id = sender.ackId;
                    sender.socket.dispatch(ack);
                }
                break;
            }
            // Runs a task on a thread built from these settings, optionally forbidding network
            // access, and logs instead of rethrowing any Throwable.
            case 3: {
                executors.ThreadFactorySettings factorySettings = (executors.ThreadFactorySettings) this.payload;
                if (factorySettings.preventNetworkOperations) {
                    // With detectNetwork and penaltyDeath, any network call on this thread ends
                    // the process.
                    StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().detectNetwork().penaltyDeath().build());
                }
                try {
                    ((Runnable) this.receiver).run();
                } catch (Throwable throwable) {
                    factorySettings.uncaughtHandler.getClass();
                    // 6 is Log.ERROR, so the throwable is logged only when error logging is
                    // enabled for the tag.
                    if (Log.isLoggable("GlideExecutor", 6)) {
                        Log.e("GlideExecutor", "Request threw uncaught throwable", throwable);
                    }
                }
                break;
            }
            // Queues a text message packet on the engine socket with no completion callback; kind
            // 5 does the same for binary data.
            case 4: {
                engine.Transport transport = (socketclient.EngineSocket) this.receiver;
                transport.getClass();
                transport.sendPacket(new io.socket.engineio.parser.Packet<>("message", (String) this.payload), null);
                break;
            }
            case 5: {
                engine.Transport transport = (socketclient.EngineSocket) this.receiver;
                transport.getClass();
                transport.sendPacket(new io.socket.engineio.parser.Packet<>("message", (byte[]) this.payload), null);
                break;
            }
            // Registers the first listener in the array as a one-shot handler for upgrade and
            // separately for upgradeError.
            case 6: {
                Emitter.Listener[] upgradeListeners = (Emitter.Listener[]) this.receiver;
                Emitter.Listener upgradeListener = upgradeListeners[0];
                Emitter emitter = (engine.Transport) this.payload;
                emitter.once("upgrade", upgradeListener);
                emitter.once("upgradeError", upgradeListeners[0]);
                break;
            }
            case 7: {
                engine.PollingTransport pollingTransport = (engine.PollingTransport) this.receiver;
                // Writing is allowed only in state 2; any other state throws before packets are
                // encoded.
                if (pollingTransport.state != 2) {
                    throw new RuntimeException("Transport not open");
                }
                try {
                    pollingTransport.write((io.socket.engineio.parser.Packet[]) this.payload);
                } catch (encoding.ParseException parseError) {
                    // An encoding failure is rethrown unchecked, since run cannot declare checked
                    // exceptions.
                    throw new RuntimeException(parseError);
                }
                break;
            }
            case 8:
                // The mAreConstraintsUnmet check and the call that follows are made under the
                // worker's mLock, so they are seen as one step.
                synchronized (((ConstraintTrackingWorker) this.receiver).mLock) {
                    if (((ConstraintTrackingWorker) this.receiver).mAreConstraintsUnmet) {
                        ConstraintTrackingWorker worker = (ConstraintTrackingWorker) this.receiver;
                        // When constraints are unmet, the future is completed with a
                        // ConstraintsChanged result instead of being tied to the payload future.
                        work.ConstraintsChanged state = new work.ConstraintsChanged();
                        worker.mFuture.set(state);
                    } else {
                        ((ConstraintTrackingWorker) this.receiver).mFuture.setFuture((futures.ResultFuture) this.payload);
                    }
                }
                break;
            case 9:
                prependEntry();
                break;
            case 10:
                writeCacheEntry();
                break;
            case 11: {
                // Adds click signals to the URL and reports it; a failure in that step still
                // reports the unmodified URL.
                signals.ClickTrackingParams params = (signals.ClickTrackingParams) this.payload;
                Uri tracked = Uri.parse((String) this.receiver);
                try {
                    jf flag = of.Cb;
                    boolean useDispatcher = ((Boolean) adconfig.AdSettings.instance.flags.get(flag)).booleanValue();
                    Context context = params.context;
                    WebView view = params.webView;
                    // The dispatcher is used only when the flag is on and a dispatcher exists;
                    // otherwise signalAppender handles the URL.
                    if (useDispatcher) {
                        xh0 dispatcher = params.dispatcher;
                        if (dispatcher != null) {
                            tracked = dispatcher.a(tracked, context, view, null);
                        } else {
                            tracked = params.signalAppender.a(tracked, context, view, null);
                        }
                    } else {
                        tracked = params.signalAppender.a(tracked, context, view, null);
                    }
                } catch (fa_2 error) {
                    adlog.AdLogger.error("Failed to append the click signal to URL: ", error);
                    core.AdServices.instance.errorReporter.report("TaggingLibraryJsInterface.recordClick", error);
                }
                // tracked holds either the rewritten URL or, after an exception, the original
                // parse of receiver.
                String clickUrl = tracked.toString();
                params.clickHandler.report(clickUrl, null, null);
                break;
            }
            case 12: {
                // Returns the stored app set ID, making a new one when none exists or it is stale,
                // and completes the holder's future with the result or the storage error.
                appset.AppSetIdStore store = (appset.AppSetIdStore) this.payload;
                Context context = (Context) store.context;
                String cachedId = appset.AppSetIdStore.preferences(context).getString("app_set_id", null);
                long lastUsed = appset.AppSetIdStore.preferences((Context) store.context).getLong("app_set_id_last_used_time", -1L);
                // An ID left unused for 390 days is replaced with a new one
                long expiration = lastUsed != -1 ? lastUsed + 33696000000L : -1L;
                TaskHolder holder = (TaskHolder) this.receiver;
                CompletableFuture<Object> result = holder.completion;
                // Example: lastUsed 1,000 gives expiration 33,696,001,000, so the ID is kept until
                // the clock passes that value; lastUsed -1 gives expiration -1, which any current
                // time exceeds, forcing a new ID.
                if (cachedId == null || System.currentTimeMillis() > expiration) {
                    cachedId = UUID.randomUUID().toString();
                    try {
                        // commit returns false on a failed write, which becomes an
                        // AppSetIdException.
                        if (!context.getSharedPreferences("app_set_id_storage", Context.MODE_PRIVATE).edit().putString("app_set_id", cachedId).commit()) {
                            Log.e("AppSet", "Failed to store app set ID generated for App ".concat(String.valueOf(context.getPackageName())));
                            throw new appset.AppSetIdException("Failed to store the app set ID.");
                        }
                        // Usage time is recorded between the ID write and the creation-time write;
                        // a failure at any of these steps fails the future.
                        appset.AppSetIdStore.recordUsage(context);
                        if (!context.getSharedPreferences("app_set_id_storage", Context.MODE_PRIVATE).edit().putLong("app_set_id_creation_time", System.currentTimeMillis()).commit()) {
                            Log.e("AppSet", "Failed to store app set ID creation time for App ".concat(String.valueOf(context.getPackageName())));
                            throw new appset.AppSetIdException("Failed to store the app set ID creation time.");
                        }
                    } catch (appset.AppSetIdException exception) {
                        result.completeExceptionally(exception);
                        // break leaves the switch so the success completion below is skipped.
                        break;
                    }
                } else {
                    try {
                        appset.AppSetIdStore.recordUsage(context);
                    } catch (appset.AppSetIdException exception) {
                        result.completeExceptionally(exception);
                        break;
                    }
                }
                // Reached with either the kept or the fresh ID.
                result.complete(new appsetinfo.AppSetIdResult(cachedId, 1));
                break;
            }
            // Runs as the deferred pause from kind 14: receiver is that kind 14 task, whose
            // payload must be a Runnable.
            case 13:
                // State 4 is assigned before the callback runs, so the callback sees the transport
                // already in that state.
                transports.PollingBase.LOGGER.fine("paused");
                ((transports.PollingBase) this.payload).state = 4;
                ((Runnable) ((TaskRunnable) this.receiver).payload).run();
                break;
            // State 4 is set right away, before any waiting, and set again when the deferred pause
            // runs.
            case 14: {
                transports.PollingBase polling = (transports.PollingBase) this.receiver;
                polling.state = 4;
                // pauseTask is a kind 13 task whose receiver is this task, so when it runs it
                // reaches this task's payload callback.
                TaskRunnable pauseTask = new TaskRunnable(this, polling, 13, false);
                boolean polling2 = polling.polling;
                if (polling2 || !polling.writable) {
                    // Pause only after the running poll and/or the pending write have finished
                    int[] waiting = {0};
                    if (polling2) {
                        transports.PollingBase.LOGGER.fine("we are currently polling - waiting to pause");
                        waiting[0]++;
                        transports.PollCallback pollComplete = new transports.PollCallback(waiting, pauseTask, 0);
                        polling.once("pollComplete", pollComplete);
                    }
                    if (!polling.writable) {
                        transports.PollingBase.LOGGER.fine("we are currently writing - waiting to pause");
                        waiting[0]++;
                        transports.PollCallback drain = new transports.PollCallback(waiting, pauseTask, 1);
                        polling.once("drain", drain);
                    }
                } else {
                    // Neither polling nor mid-write, so the pause completes synchronously inside
                    // this call.
                    pauseTask.run();
                }
                break;
            }
            case 15: {
                // Forwards the first event argument to the owning request as responseHeaders.
                transports.XhrListenerLink xhr = (transports.XhrListenerLink) this.receiver;
                Object header = ((Object[]) this.payload)[0];
                xhr.owner.emit("responseHeaders", header);
            }
            break;
            case 16: {
                transports.XhrListenerLink xhr = (transports.XhrListenerLink) this.receiver;
                Object[] args = (Object[]) this.payload;
                Exception err = null;
                // err stays null unless the first argument is an Exception, so the wrapped
                // EngineIOException may have no cause.
                if (args.length > 0 && args[0] instanceof Exception) {
                    err = (Exception) args[0];
                }
                Emitter emitter = xhr.owner;
                Logger logger = XhrRequest.LOGGER;
                emitter.emit("error", new EngineIOException("xhr post error", err));
            }
            break;
            case 17: {
                Object[] args = (Object[]) this.payload;
                Object data = null;
                if (args.length > 0) {
                    data = args[0];
                }
                transports.XhrListenerLink xhr = (transports.XhrListenerLink) this.receiver;
                // Strings and byte arrays go to the matching onData overload; any other value,
                // including a missing argument, is dropped.
                if (data instanceof String) {
                    xhr.owner.onData((String) data);
                } else if (data instanceof byte[]) {
                    xhr.owner.onData((byte[]) data);
                }
            }
            break;
            case 18: {
                transports.XhrListenerLink xhr = (transports.XhrListenerLink) this.receiver;
                Object[] args = (Object[]) this.payload;
                // Same error handling as kind 16, but labeled as a poll failure.
                Exception err = null;
                if (args.length > 0 && args[0] instanceof Exception) {
                    err = (Exception) args[0];
                }
                Emitter emitter = xhr.owner;
                Logger logger = XhrRequest.LOGGER;
                emitter.emit("error", new EngineIOException("xhr poll error", err));
            }
            break;
            case 19: {
                // Headers are emitted before the transport becomes open, so listeners see them
                // ahead of the open event.
                core.WebSocketListenerLink entry = (core.WebSocketListenerLink) this.receiver;
                ((transports.WebSocketTransport) entry.transport).emit("responseHeaders", (TreeMap) this.payload);
                transports.WebSocketTransport socket = (transports.WebSocketTransport) entry.transport;
                // State 2 and writable true mark the transport open and ready to send before open
                // is emitted.
                socket.state = 2;
                socket.writable = true;
                socket.emit("open");
            }
            break;
            case 20: {
                Emitter socket = (transports.WebSocketTransport) ((core.WebSocketListenerLink) this.receiver).transport;
                String body = (String) this.payload;
                Logger logger = transports.WebSocketTransport.LOGGER;
                // Each text frame is decoded into one engine packet and emitted as packet; kind 21
                // does the same for binary frames via ByteString.toByteArray.
                socket.emit("packet", io.socket.engineio.parser.Parser.decodePacket(body));
            }
            break;
            case 21: {
                Emitter socket = (transports.WebSocketTransport) ((core.WebSocketListenerLink) this.receiver).transport;
                ByteString binary = (ByteString) this.payload;
                byte[] bytes = binary.toByteArray();
                Logger logger = transports.WebSocketTransport.LOGGER;
                socket.emit("packet", io.socket.engineio.parser.Parser.decodePacket(bytes));
            }
            break;
            case 22: {
                Emitter socket = (transports.WebSocketTransport) ((core.WebSocketListenerLink) this.receiver).transport;
                Exception err = (Exception) this.payload;
                Logger logger = transports.WebSocketTransport.LOGGER;
                // The websocket error becomes the cause of the emitted EngineIOException.
                socket.emit("error", new EngineIOException("websocket error", err));
            }
            break;
            case 23: {
                MainActivity activity = (MainActivity) this.receiver;
                AdRequest event = (AdRequest) this.payload;
                // Loads the given request into the activity's ad view.
                activity.adView.loadAd(event);
            }
            break;
            case 24: {
                MainService service = (MainService) this.receiver;
                // Skipped entirely when there is no thumbnail view.
                if (service.thumbnailView != null) {
                    Context context = service.appContext;
                    LoadErrors.checkNotNull(context, "You cannot start a load on a not yet attached View or a Fragment where getActivity() returns null (which usually occurs when getActivity() is called before the Fragment is attached or after the Fragment is destroyed).");
                    com.bumptech.glide.RequestManager manager = com.bumptech.glide.Glide.get(context).requestManagerRetriever.get(context);
                    manager.getClass();
                    com.bumptech.glide.RequestBuilder request = new com.bumptech.glide.RequestBuilder(manager.glide, manager, Drawable.class, manager.context).load((Bitmap) this.payload);
                    RequestOptions opts = new RequestOptions();
                    DiskCacheStrategy strategy = DiskCacheStrategy.DEFAULT;
                    // The view's current drawable is the placeholder and dontAnimate suppresses
                    // transitions, so the old thumbnail stays visible until the bitmap replaces
                    // it.
                    request.apply(opts.diskCacheStrategy(strategy)).dontAnimate()
                            .placeholder(service.thumbnailView.getDrawable()).into(service.thumbnailView);
                }
            }
            break;
            case 25: {
                MainService service = (MainService) this.receiver;
                String text = (String) this.payload;
                // API level 25 alone uses ToastCompat with a ToastFailureLogger callback; every
                // other level shows a plain long Toast.
                if (Build.VERSION.SDK_INT != 25) {
                    Toast.makeText(service.appContext, text, Toast.LENGTH_LONG).show();
                } else {
                    ToastCompat toastCompat = ToastCompat.make(service.appContext, text, Toast.LENGTH_LONG);
                    toastCompat.setCallback(new ToastFailureLogger(text, 2));
                    toastCompat.show();
                }
            }
            break;
            case 26: {
                MainService service = (MainService) this.receiver;
                // payload is the copy made by the kind 26 constructor.
                Intent intent = (Intent) this.payload;
                try {
                    // A positive Delay extra blocks the running thread for that many milliseconds
                    // before the action is handled; an interrupt or other exception is only logged
                    // and handling continues.
                    int delay = intent.getIntExtra("Delay", 0);
                    Log.d(service.logTag, "Delay value " + delay);
                    if (delay > 0) {
                        Thread.sleep((long) delay);
                    }
                } catch (Exception error) {
                    String sb = "OnStartCommandThread:";
                    util.ErrorLogger.log(error, new StringBuilder(sb), service.logTag);
                }
                if (intent == null) {
                    Log.d(service.logTag, "MainService::onStartCommand - Intent was NULL");
                } else {
                    String action = intent.getAction();
                    // Null and empty actions are logged and ignored; unknown actions fall through
                    // the switch with no effect.
                    if (action == null || action.equals("")) {
                        Log.d(service.logTag, "MainService::onStartCommand - Intent Action was empty");
                    } else {
                        Log.d(service.logTag, "MainService::OnStartCommand::" + action);
                        switch (action) {
                            case "com.selvitro.BVRUltimate.action.StartListening":
                                Log.d(service.logTag, "ACTION.START_LISTENING");
                                service.updateNotification();
                                service.registerMediaSession();
                                service.startSender();
                                break;
                            case "com.selvitro.BVRUltimate.action.FlipListening":
                                Log.d(service.logTag, "ACTION.FLIP_LISTENING");
                                // recordState 0 destroys the service, 30 or 20 stop recording
                                // first, and any other value refreshes the notification and media
                                // session instead.
                                if (service.recordState == 0) {
                                    service.destroyService();
                                } else if (service.recordState == 30 || service.recordState == 20) {
                                    service.stopRecording();
                                    service.destroyService();
                                } else {
                                    service.updateNotification();
                                    service.registerMediaSession();
                                }
                                break;
                            case "com.selvitro.BVRUltimate.action.StartAndRecord":
                                Log.d(service.logTag, "ACTION.START_AND_RECORD");
                                service.updateNotification();
                                service.registerMediaSession();
                                service.startRecording();
                                break;
                            case "com.selvitro.BVRUltimate.action.FlipRecording":
                                Log.d(service.logTag, "ACTION.FLIP_RECORDING");
                                // Recording starts for any recordState other than 0 and 30; those
                                // two destroy the service.
                                if (service.recordState != 0 && service.recordState != 30) {
                                    service.registerMediaSession();
                                    service.startRecording();
                                } else {
                                    service.destroyService();
                                }
                                break;
                            case "com.selvitro.BVRUltimate.action.StopRecord":
                                Log.d(service.logTag, "ACTION.STOP_RECORD");
                                service.stopRecording();
                                break;
                            case "com.selvitro.BVRUltimate.action.StopAndKill":
                                int rs = service.recordState;
                                Log.d(service.logTag, "ACTION.STOP_AND_KILL");
                                // Each listed recordState group clears pending backgroundHandler
                                // callbacks before shutdown; 190 also stops the noise monitor
                                // first.
                                if (rs == 30 || rs == 20) {
                                    if (service.backgroundHandler != null) {
                                        service.backgroundHandler.removeCallbacksAndMessages(null);
                                    }
                                    service.stopRecording();
                                    service.destroyService();
                                } else if ((rs == 0) || (rs == 50 || rs == 55)) {
                                    if (service.backgroundHandler != null) {
                                        service.backgroundHandler.removeCallbacksAndMessages(null);
                                    }
                                    service.destroyService();
                                } else if (rs == 190) {
                                    service.stopNoiseMonitor();
                                    if (service.backgroundHandler != null) {
                                        service.backgroundHandler.removeCallbacksAndMessages(null);
                                    }
                                    service.destroyService();
                                }
                                Log.d(service.logTag, "Service closed");
                                service.destroyService();
                                break;
                            case "com.selvitro.BVRUltimate.action.StartAndBind":
                                Log.d(service.logTag, "Received START_AND_BIND intent");
                                break;
                            case "com.selvitro.BVRUltimate.action.NoiseDetection":
                                Log.d(service.logTag, "ACTION.START_NOISE_DETECTION");
                                service.updateNotification();
                                service.registerMediaSession();
                                service.startNoiseMonitor();
                                break;
                        }
                    }
                }
            }
            break;
            case 27:
                ((LifecycleCallbacks) this.payload).target = this.receiver;
                break;
            case 28:
                ((Application) this.payload).unregisterActivityLifecycleCallbacks((LifecycleCallbacks) this.receiver);
                break;
            // Stops the activity in payload through reflection, preferring performStopWithReason
            // when present and falling back to performStop.
            default:
                try {
                    Object recreator = this.receiver;
                    Object activity = this.payload;
                    Method stop = ActivityRecreator.performStopWithReason;
                    if (stop != null) {
                        stop.invoke(activity, recreator, Boolean.FALSE, "AppCompat recreation");
                    } else {
                        ActivityRecreator.performStop.invoke(activity, recreator, Boolean.FALSE);
                    }
                } catch (RuntimeException e) {
                    // Only a plain RuntimeException whose message starts with Unable to stop is
                    // rethrown; every other RuntimeException, including subclasses, ends run
                    // silently.
                    if (e.getClass() != RuntimeException.class || e.getMessage() == null || !e.getMessage().startsWith("Unable to stop")) {
                        return;
                    }
                    throw e;
                } catch (Throwable reflectionError) {
                    // Other failures, such as reflection errors, are logged and ignored.
                    Log.e("ActivityRecreator", "Exception while invoking performStopActivity", reflectionError);
                }
                break;
        }
    }
}
