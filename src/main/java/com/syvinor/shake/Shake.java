/*
 * Exposes the SDK as static calls on a class that cannot be instantiated. start builds the
 * internal object graph once, guarded by the started flag in ShakeSettings. It passes shared
 * instances such as the database, event bus, repositories and the notification event filter into
 * their consumers, registers most of them with ServiceLocator, and then kicks off background work.
 * Most other public methods fetch one component from ServiceLocator and forward to it; if that
 * component is null, they log a warning under TAG and return without queuing anything. Settings
 * and metadata methods write to ShakeSettings or ReportMetadata directly and do not look anything
 * up.
 */
package com.syvinor.shake;

import android.app.Activity;
import android.app.Application;
import android.os.Build;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;

import androidx.annotation.Keep;
import androidx.lifecycle.ViewModelStore;

import com.syvinor.shake.chat.ChatNotification;
import com.syvinor.shake.chat.UnreadChatMessagesListener;
import com.syvinor.shake.internal.ActivityHistoryLoader;
import com.syvinor.shake.internal.ActivityLifecycleCallbacks;
import com.syvinor.shake.internal.ActivityLifecycleTracker;
import com.syvinor.shake.internal.ActivityLifecycleTracker2;
import com.syvinor.shake.internal.ActivityTracker;
import com.syvinor.shake.internal.ApiClient;
import com.syvinor.shake.internal.AppInitializer;
import com.syvinor.shake.internal.AppLifecycleTracker;
import com.syvinor.shake.internal.AppRegistrar;
import com.syvinor.shake.internal.AppStorage;
import com.syvinor.shake.internal.AttachmentCreator;
import com.syvinor.shake.internal.BackgroundTaskRunner;
import com.syvinor.shake.internal.BackgroundWatcher;
import com.syvinor.shake.internal.BlackBoxRecorder;
import com.syvinor.shake.internal.ChatDataSource;
import com.syvinor.shake.internal.ChatEventHandler;
import com.syvinor.shake.internal.ChatMessageMapper;
import com.syvinor.shake.internal.ChatNotificationManager;
import com.syvinor.shake.internal.ChatNotificationTapHandler;
import com.syvinor.shake.internal.ChatNotifier;
import com.syvinor.shake.internal.ChatSocketInitializer;
import com.syvinor.shake.internal.ChatUserObserver;
import com.syvinor.shake.internal.ChatWebSocket;
import com.syvinor.shake.internal.ConfigEventHandler;
import com.syvinor.shake.internal.ConsoleLogCapturer;
import com.syvinor.shake.internal.ContextHolder;
import com.syvinor.shake.internal.ContextProvider;
import com.syvinor.shake.internal.CrashDataFactory;
import com.syvinor.shake.internal.CrashHandler2;
import com.syvinor.shake.internal.CrashReportHandler;
import com.syvinor.shake.internal.CrashReportSerializer;
import com.syvinor.shake.internal.CrashReportStorage;
import com.syvinor.shake.internal.CrashReporter;
import com.syvinor.shake.internal.CurrentActivityHolder;
import com.syvinor.shake.internal.CustomLogSender;
import com.syvinor.shake.internal.DbObservables;
import com.syvinor.shake.internal.EventBus;
import com.syvinor.shake.internal.EventDispatcher;
import com.syvinor.shake.internal.FetchTicketsListener;
import com.syvinor.shake.internal.FetchTicketsUseCase;
import com.syvinor.shake.internal.FetchUserUseCase;
import com.syvinor.shake.internal.FileHelper;
import com.syvinor.shake.internal.FilesProvider;
import com.syvinor.shake.internal.FirebaseTokenHandler;
import com.syvinor.shake.internal.FirebaseTokenUpdater;
import com.syvinor.shake.internal.ForegroundServiceHandler;
import com.syvinor.shake.internal.HttpInterceptor;
import com.syvinor.shake.internal.InternalCrashReporter;
import com.syvinor.shake.internal.KeyEventHandler;
import com.syvinor.shake.internal.KeyValueCache;
import com.syvinor.shake.internal.LoadUserUseCase;
import com.syvinor.shake.internal.LogBuffer;
import com.syvinor.shake.internal.LogFiles;
import com.syvinor.shake.internal.NetworkInterceptor;
import com.syvinor.shake.internal.NetworkRequestRecorder;
import com.syvinor.shake.internal.NetworkRequestTruncator;
import com.syvinor.shake.internal.NetworkUtils;
import com.syvinor.shake.internal.NotificationEventDispatcher;
import com.syvinor.shake.internal.NotificationEventFilter;
import com.syvinor.shake.internal.NotificationEventMapper;
import com.syvinor.shake.internal.OnceAction;
import com.syvinor.shake.internal.PendingReportsFlow;
import com.syvinor.shake.internal.PermissionChecker;
import com.syvinor.shake.internal.RecordingDirectory;
import com.syvinor.shake.internal.RecordingFinalizer;
import com.syvinor.shake.internal.RegisterUserUseCase;
import com.syvinor.shake.internal.ReportBuilder;
import com.syvinor.shake.internal.ReportBuilderFactory;
import com.syvinor.shake.internal.ReportFileFilter;
import com.syvinor.shake.internal.ReportFileWriter;
import com.syvinor.shake.internal.ReportFilter;
import com.syvinor.shake.internal.ReportMetadata;
import com.syvinor.shake.internal.ReportPreviewBuilder;
import com.syvinor.shake.internal.ReportRepository;
import com.syvinor.shake.internal.ReportUploader;
import com.syvinor.shake.internal.ReportUploader2;
import com.syvinor.shake.internal.ResolveUserTicketUseCase;
import com.syvinor.shake.internal.ScreenRecordingController;
import com.syvinor.shake.internal.ScreenRecordingObserver;
import com.syvinor.shake.internal.ScreenshotInvoker;
import com.syvinor.shake.internal.SdkVersionProvider;
import com.syvinor.shake.internal.SendShakeReport;
import com.syvinor.shake.internal.SensitiveDataRedactor;
import com.syvinor.shake.internal.ServiceLocator;
import com.syvinor.shake.internal.ShakeApi;
import com.syvinor.shake.internal.ShakeDatabase;
import com.syvinor.shake.internal.ShakeDialogController;
import com.syvinor.shake.internal.ShakeInvocationController;
import com.syvinor.shake.internal.ShakeInvocationData;
import com.syvinor.shake.internal.ShakeManager;
import com.syvinor.shake.internal.ShakeReportAssembler;
import com.syvinor.shake.internal.ShakeReportGenerator;
import com.syvinor.shake.internal.ShakeSettings;
import com.syvinor.shake.internal.SharedPrefsHelper;
import com.syvinor.shake.internal.StringUtils;
import com.syvinor.shake.internal.SupportRepository;
import com.syvinor.shake.internal.TicketMapper;
import com.syvinor.shake.internal.TicketMapper2;
import com.syvinor.shake.internal.TicketMapper3;
import com.syvinor.shake.internal.TicketNotificationCanceller;
import com.syvinor.shake.internal.TicketSubmitUseCase;
import com.syvinor.shake.internal.TicketSyncManager;
import com.syvinor.shake.internal.TicketUserUseCase;
import com.syvinor.shake.internal.TicketsChecker;
import com.syvinor.shake.internal.TicketsViewModel;
import com.syvinor.shake.internal.TokenStore;
import com.syvinor.shake.internal.TouchTracker;
import com.syvinor.shake.internal.UnregisterUserUseCase;
import com.syvinor.shake.internal.UpdateTicketUserUseCase;
import com.syvinor.shake.internal.UpdateUserIdUseCase;
import com.syvinor.shake.internal.UserFeedbackSubmitter;
import com.syvinor.shake.internal.UserMetadataUpdater;
import com.syvinor.shake.internal.UserRepositoryImpl;
import com.syvinor.shake.internal.UserSessionManager;
import com.syvinor.shake.internal.UserSyncUseCase;
import com.syvinor.shake.internal.WindowCallbackInstaller;
import com.syvinor.shake.internal.WriteActivityHistoryTask;
import com.syvinor.shake.internal.domain.models.NetworkRequest;
import com.syvinor.shake.internal.domain.models.NotificationEvent;
import com.syvinor.shake.internal.domain.models.deviceinfo.DeviceInfo;
import com.syvinor.shake.internal.helpers.BackgroundObserver;
import com.syvinor.shake.internal.shake.theme.ShakeThemeLoader;
import com.syvinor.shake.network.NetworkRequestBuilder;
import com.syvinor.shake.privacy.NetworkRequestsFilter;
import com.syvinor.shake.privacy.NotificationEventsFilter;
import com.syvinor.shake.report.ShakeReportData;

import java.io.File;
import java.net.HttpURLConnection;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;

/**
 * Only static members and a private constructor follow. The androidx Keep annotation stops code
 * shrinking from removing or renaming the class, so callers that bind to these names by reflection
 * still find them.
 */
@Keep
public final class Shake {

    /**
     * Log tag shared by every warning and info message this facade writes through
     * android.util.Log.
     */
    private static final String TAG = "Shake";

    /**
     * Adds views to the private views list.
     */
    public static void addPrivateView(View... view) {
        // The filter is the object start registers as the holder of both private-view sets and the
        // capture filters. This overload adds plain views; the Activity overload below adds window
        // decor views to a separate set.
        NotificationEventFilter notificationEventFilter = ServiceLocator.getNotificationEventFilter();

        // A null lookup is treated as "not started". The views are dropped, not remembered, so
        // calling this before start has no later effect.
        if (notificationEventFilter == null) {
            Log.w(TAG, "Can not add private view. Please start Shake SDK before usage.");
            return;
        }

        // The whole varargs array goes to the registry in one call. With zero arguments, an empty
        // array is passed.
        notificationEventFilter.getPrivateViewRegistry().add(view);
    }

    /**
     * Adds the windows of the given activities to the private views list.
     *
     * @param activity to be private
     */
    public static void addPrivateView(final Activity... activity) {
        NotificationEventFilter notificationEventFilter = ServiceLocator.getNotificationEventFilter();

        if (notificationEventFilter == null) {
            Log.w(TAG, "Can not add private view. Please start Shake SDK before usage.");
            return;
        }

        // Each activity is reduced to its window's decor view, which is the root of everything
        // that window shows. An activity whose getWindow returns null is skipped without a log,
        // and the loop moves on to the next one.
        for (Activity a : activity) {
            Window window = a.getWindow();
            if (window == null) continue;

            notificationEventFilter.getActivityPrivateViews().add(window.getDecorView());
        }
    }

    /**
     * Inserts a network request built by the given builder.
     */
    public static void insertNetworkRequest(final NetworkRequestBuilder networkRequestBuilder) {
        // Public entry for requests described with a builder. The builder is only run after the
        // recorder lookup succeeds, so before start build is never called.
        NetworkRequestRecorder networkRequestRecorder = ServiceLocator.getNetworkRequestRecorder();

        if (networkRequestRecorder == null) {
            Log.w(TAG, "Can not insert network request. Please start Shake SDK before usage.");
            return;
        }

        // The builder path passes true as the second argument, while the private overload below
        // passes false for a request that is already built. Both otherwise go through the same
        // recorder.
        networkRequestRecorder.addRequest(networkRequestBuilder.build(), true);
    }

    /**
     * Inserts a notification event.
     */
    public static void insertNotificationEvent(String obfuscationId, String eventContent) {
        NotificationEventDispatcher notificationEventDispatcher = ServiceLocator.getNotificationEventDispatcher();

        if (notificationEventDispatcher == null) {
            Log.w(TAG, "Can not insert notification event. Please start Shake SDK before usage.");
            return;
        }

        // Public events are wrapped in a new NotificationEvent with id -1 and sent through
        // handleEvent. The private overload takes a finished event and uses recordEvent instead.
        notificationEventDispatcher.handleEvent(new NotificationEvent(-1, obfuscationId, eventContent));
    }

    /**
     * Inserts an already built network request.
     */
    private static void insertNetworkRequest(NetworkRequest req) {
        // Same lookup and guard as the public overload, but for an already built NetworkRequest.
        NetworkRequestRecorder networkRequestRecorder = ServiceLocator.getNetworkRequestRecorder();

        if (networkRequestRecorder == null) {
            Log.w(TAG, "Can not insert network request. Please start Shake SDK before usage.");
            return;
        }

        // The flag is false here, which is the only difference from the builder path in how
        // addRequest is called.
        networkRequestRecorder.addRequest(req, false);
    }

    /**
     * Inserts an already built notification event.
     */
    private static void insertNotificationEvent(NotificationEvent event) {
        // Counterpart of the public insertNotificationEvent for a prebuilt event. It forwards to
        // recordEvent, not handleEvent.
        NotificationEventDispatcher notificationEventDispatcher = ServiceLocator.getNotificationEventDispatcher();

        if (notificationEventDispatcher == null) {
            Log.w(TAG, "Can not insert notification event. Please start Shake SDK before usage.");
            return;
        }

        // The event is passed on as is; no id is assigned at this level.
        notificationEventDispatcher.recordEvent(event);
    }

    /**
     * Removes views from the private views list.
     */
    public static void removePrivateView(View... view) {
        // Mirrors addPrivateView(View...). The same array is handed to the registry's remove, and
        // the call is a silent no-op with a warning before start.
        NotificationEventFilter notificationEventFilter = ServiceLocator.getNotificationEventFilter();

        if (notificationEventFilter == null) {
            Log.w(TAG, "Can not remove private view. Please start Shake SDK before usage.");
            return;
        }

        // Only the plain-view set is touched; activity decor views are kept in the other set and
        // need the Activity overload.
        notificationEventFilter.getPrivateViewRegistry().remove(view);
    }

    /**
     * Removes the windows of the given activities from the private views list.
     *
     * @param activity to be removed
     */
    public static void removePrivateView(final Activity... activity) {
        // Removal works by decor view, just as the add did. An activity added earlier is removed
        // only if its window still returns the same decor view.
        NotificationEventFilter notificationEventFilter = ServiceLocator.getNotificationEventFilter();

        if (notificationEventFilter == null) {
            Log.w(TAG, "Can not remove private view. Please start Shake SDK before usage.");
            return;
        }

        for (Activity a : activity) {
            Window window = a.getWindow();
            if (window == null) continue;

            // Activities without a window are skipped here too, so their entries, if any, stay in
            // the set.
            notificationEventFilter.getActivityPrivateViews().remove(window.getDecorView());
        }
    }

    /**
     * Shows Shake inside provided screen.
     */
    public static void show(final ShakeScreen screen) {
        // return early for disabled feedback
        if (!isUserFeedbackEnabled() || ShakeSettings.isInvocationBlocked() || ShakeSettings.isPermissionDenied()) {
            // All three gates are read from ShakeSettings before the controller lookup. With
            // feedback disabled, invocation blocked or permission denied, nothing opens even after
            // start, and no warning is logged.
            return;
        }

        // The invocation controller is created in start together with the report generator and
        // screen recording it depends on.
        ShakeInvocationController shakeInvocationController = ServiceLocator.getShakeInvocationController();

        if (shakeInvocationController == null) {
            Log.w(TAG, "Can not show Shake screen. Please start Shake SDK before usage.");
            return;
        }

        // screen must not be null, because switching on a null enum throws NullPointerException.
        // The NEW, HOME and CHAT constants each map to exactly one controller call.
        switch (screen) {
            case NEW:
                // The first argument follows the global report configuration's screenshot setting
                // at the moment of the call. The other two arguments are always true on this path.
                shakeInvocationController.prepareReport(
                        ShakeSettings.getReportConfiguration().isScreenshotIncluded(),
                        true,
                        true
                );

                break;
            case HOME:
                // dismiss clears the current invocation and opens Shake on its home screen.
                shakeInvocationController.dismiss();
                break;
            case CHAT:
                // The chat case only prepares invocation data and does not build a report.
                shakeInvocationController.prepareInvocationData();
                break;
        }
    }

    /**
     * Shows Shake new report screen.
     */
    public static void show() {
        // Defaults to the new-report screen, so it is subject to the same three gates and the same
        // not-started check.
        show(ShakeScreen.NEW);
    }

    /**
     * Starts Shake which allows the user to invoke it.
     */
    public static void start(final Activity activity, final String apiKey) {
        // Only null is checked here. The application is then taken from the activity, and every
        // other rule lives in the Application overload.
        if (activity == null) {
            Log.w(TAG, "Shake not started. Activity is null.");
            return;
        }

        start(activity.getApplication(), apiKey);
    }

    /**
     * Starts Shake which allows the user to invoke it.
     */
    public static void start(final Application application, final String apiKey) {
        // Guards run in a fixed order: null application, blank key, already started. The first one
        // that fails logs its reason and stops before any component exists.
        if (application == null) {
            Log.w(TAG, "Shake not started. Application is null.");
            return;
        }

        if (StringUtils.isBlank(apiKey)) {
            Log.w(TAG, "Shake not started. Api key is empty.");
            return;
        }

        // Because this check comes before setApiKey, a second start keeps the first configuration.
        // For example, start(app, "a") followed by start(app, "b") leaves "a" as the key and logs
        // that start was skipped.
        if (ShakeSettings.isStarted()) {
            Log.i(TAG, "Shake already started. Skipping the start method.");
            return;
        }

        Log.i(TAG, "Shake started.");

        // Default platform and version info is filled in only when none is set. Info set earlier
        // through the private setShakeInfo survives start unchanged.
        if (ShakeSettings.getShakeInfo() == null) {
            ShakeInfo info = new ShakeInfo();
            info.setPlatform("Android");
            info.setVersionName("17.2.0");
            info.setVersionCode("1702001685");
            ShakeSettings.setShakeInfo(info);
        }

        // One FileHelper is shared by the report file writer, the activity history task and the
        // chat data source built further down.
        FileHelper fileHelper = new FileHelper();

        File logFile = LogFiles.getLogFile(application);
        // The writer targets the log file that LogFiles resolves for this application, and it is
        // registered before anything else.
        ReportFileWriter reportFileWriter = new ReportFileWriter(logFile, fileHelper);

        ServiceLocator.register(reportFileWriter);

        // This crash reporter gets its own DeviceInfo and is wrapped by the app lifecycle tracker.
        // The tracker is only started near the end of start, once everything else is registered.
        InternalCrashReporter internalCrashReporter = new InternalCrashReporter(application, new DeviceInfo(application));
        AppLifecycleTracker appLifecycleTracker = new AppLifecycleTracker(application, internalCrashReporter);
        ServiceLocator.register(appLifecycleTracker);

        // The started flag is set before the rest of the graph is built. A second start that
        // reaches the guard above from here on returns even while wiring is still running.
        ShakeSettings.setStarted(true);
        ShakeSettings.setApplication(application);
        ShakeSettings.setPackageName(application.getPackageName());
        ShakeSettings.setApiKey(apiKey);

        // set app uuid
        if (SharedPrefsHelper.getString(application, "app_uuid").equals("")) {
            SharedPrefsHelper.putString(application, "app_uuid", UUID.randomUUID().toString());
        }

        // prepare directories
        FilesProvider filesProvider = new FilesProvider(application);
        // Directories are prepared before any component that writes recordings, attachments or
        // reports is created.
        filesProvider.prepareDirectories();

        LogBuffer logBuffer = new LogBuffer();
        ServiceLocator.register(logBuffer);

        EventBus eventBus = new EventBus();
        ServiceLocator.register(eventBus);

        // One ActivityTracker is stored in ReportUploader's static field and also kept locally.
        // The field is set before the ReportUploader instance below is built, and
        // PendingReportsFlow receives the same object.
        ActivityTracker activityTracker = ReportUploader.uploadScheduler = new ActivityTracker();

        ShakeInvocationData invocationData = new ShakeInvocationData();
        ServiceLocator.register(invocationData);

        CurrentActivityHolder currentActivityHolder = new CurrentActivityHolder();
        ServiceLocator.register(currentActivityHolder);

        ShakeThemeLoader shakeThemeLoader = new ShakeThemeLoader(application);
        ServiceLocator.register(shakeThemeLoader);

        // Only this database instance is created. Repositories, touch and network recording, event
        // logging, the token store and activity history all read and write through it.
        ShakeDatabase shakeDatabase = new ShakeDatabase(application, new DbObservables());
        ServiceLocator.register(shakeDatabase);

        AppStorage appStorage = new AppStorage(application);
        ServiceLocator.register(appStorage);

        // The API client comes from a static factory and is shared by the support repository, the
        // app registrar and the user repository.
        ShakeApi shakeApi = ApiClient.getShakeApi();

        TicketMapper2 ticketMapper2 = new TicketMapper2(logBuffer);
        ServiceLocator.register(ticketMapper2);

        TicketMapper ticketMapper = new TicketMapper(logBuffer);
        ServiceLocator.register(ticketMapper);

        // This dispatcher is not registered; it only reaches the user repository through the
        // constructor.
        EventDispatcher eventDispatcher = new EventDispatcher();

        ChatMessageMapper chatMessageMapper = new ChatMessageMapper();
        ServiceLocator.register(chatMessageMapper);

        PermissionChecker permissionChecker = new PermissionChecker();
        ServiceLocator.register(permissionChecker);

        TicketMapper3 ticketMapper3 = new TicketMapper3();
        ServiceLocator.register(ticketMapper3);

        KeyValueCache keyValueCache = new KeyValueCache();
        ServiceLocator.register(keyValueCache);

        NetworkInterceptor networkInterceptor = new NetworkInterceptor(application);
        ServiceLocator.register(networkInterceptor);

        ContextHolder contextHolder = new ContextHolder(application);
        ServiceLocator.register(contextHolder);

        // The support repository combines the database, the API and a ticket mapper. Almost every
        // ticket, chat and report component below depends on it.
        SupportRepository supportRepository = new SupportRepository(shakeDatabase, shakeApi, ticketMapper2);
        ServiceLocator.register(supportRepository);

        AppRegistrar appRegistrar = new AppRegistrar(shakeApi);
        ServiceLocator.register(appRegistrar);

        // The user repository is the second backbone. Chat, ticket, report and invocation
        // components all receive this one instance.
        UserRepositoryImpl userRepository = new UserRepositoryImpl(shakeDatabase, shakeApi, eventDispatcher, appStorage);
        ServiceLocator.register(userRepository);

        // The uploader is created before the use cases that take it as a dependency, such as
        // SendShakeReport and PendingReportsFlow.
        ReportUploader reportUploader = new ReportUploader(application);
        ServiceLocator.register(reportUploader);

        // This manager is given only to FetchTicketsUseCase and is never registered.
        ChatNotificationManager chatNotificationManager = new ChatNotificationManager(application, userRepository);
        ChatNotifier chatNotifier = new ChatNotifier(application);
        TicketNotificationCanceller ticketNotificationCanceller = new TicketNotificationCanceller(application);
        ServiceLocator.register(ticketNotificationCanceller);

        // FetchTicketsUseCase is shared by the chat event handler, the tickets view model, the
        // socket listener, the HTTP interceptor and user sync, so all of them refresh through one
        // path.
        FetchTicketsUseCase fetchTicketsUseCase = new FetchTicketsUseCase(appStorage, supportRepository, userRepository,
                chatNotificationManager);
        ServiceLocator.register(fetchTicketsUseCase);

        SendShakeReport sendShakeReport = new SendShakeReport(reportUploader);
        ServiceLocator.register(sendShakeReport);

        ChatEventHandler chatEventHandler = new ChatEventHandler(supportRepository, sendShakeReport, fetchTicketsUseCase);
        ServiceLocator.register(chatEventHandler);

        TicketsViewModel ticketsViewModel = new TicketsViewModel(fetchTicketsUseCase, supportRepository);

        FetchTicketsListener ticketListener = new FetchTicketsListener(fetchTicketsUseCase);
        HttpInterceptor httpInterceptor = new HttpInterceptor(fetchTicketsUseCase);

        String chatEndpoint = "https://ws.sdk-host.example/";
        // The chat socket receives a listener and an interceptor that are both built on the same
        // fetch-tickets use case.
        ChatWebSocket chatWebSocket = new ChatWebSocket(chatEndpoint, ticketListener, httpInterceptor);
        // The initializer needs the user repository and app storage, and it connects only at the
        // end of start.
        ChatSocketInitializer chatSocketInitializer = new ChatSocketInitializer(chatWebSocket, userRepository, appStorage);

        ChatUserObserver chatUserObserver = new ChatUserObserver(chatWebSocket, userRepository);

        LoadUserUseCase loadUserUseCase = new LoadUserUseCase(userRepository);
        ServiceLocator.register(loadUserUseCase);

        // Unregistering a user also involves the chat user observer and chat notifier, so chat
        // state can be updated when the user goes away.
        UnregisterUserUseCase unregisterUserUseCase = new UnregisterUserUseCase(userRepository, supportRepository, appStorage,
                chatUserObserver, chatNotifier);
        ServiceLocator.register(unregisterUserUseCase);

        // User sync ties together the socket initializer and ticket fetching. The register,
        // update-id, metadata and push-token flows below all take this one instance.
        UserSyncUseCase userSyncUseCase = new UserSyncUseCase(userRepository, chatSocketInitializer, fetchTicketsUseCase);
        ServiceLocator.register(userSyncUseCase);

        // Constructor parameters fix the build order: unregister and sync must exist before
        // register, because registering can use both.
        RegisterUserUseCase registerUserUseCase = new RegisterUserUseCase(userRepository, unregisterUserUseCase, userSyncUseCase);
        ServiceLocator.register(registerUserUseCase);

        UpdateUserIdUseCase updateUserIdUseCase = new UpdateUserIdUseCase(userRepository, userSyncUseCase);
        ServiceLocator.register(updateUserIdUseCase);

        UserMetadataUpdater userMetadataUpdater = new UserMetadataUpdater(userRepository, userSyncUseCase);
        ServiceLocator.register(userMetadataUpdater);

        // Every public user method (register, unregister, update id, update metadata) goes through
        // this manager, which holds the five user use cases built above.
        UserSessionManager userSessionManager = new UserSessionManager(registerUserUseCase, userMetadataUpdater, updateUserIdUseCase, userSyncUseCase, unregisterUserUseCase);
        ServiceLocator.register(userSessionManager);

        // The push token updater stores tokens in app storage and pushes them through user sync.
        // setPushNotificationsToken reaches it through ServiceLocator.
        FirebaseTokenUpdater firebaseTokenUpdater = new FirebaseTokenUpdater(appStorage, userSyncUseCase);
        ServiceLocator.register(firebaseTokenUpdater);

        TicketSubmitUseCase ticketSubmitUseCase = new TicketSubmitUseCase(supportRepository, userRepository);
        ServiceLocator.register(ticketSubmitUseCase);

        UpdateTicketUserUseCase updateTicketUserUseCase = new UpdateTicketUserUseCase(supportRepository, userRepository);
        ServiceLocator.register(updateTicketUserUseCase);

        TicketUserUseCase ticketUserUseCase = new TicketUserUseCase(supportRepository, userRepository);
        ServiceLocator.register(ticketUserUseCase);

        ReportRepository reportRepository = new ReportRepository(supportRepository, userRepository);
        ServiceLocator.register(reportRepository);

        FetchUserUseCase fetchUserUseCase = new FetchUserUseCase(userRepository);
        ServiceLocator.register(fetchUserUseCase);

        ResolveUserTicketUseCase resolveUserTicketUseCase = new ResolveUserTicketUseCase(supportRepository, userRepository);
        ServiceLocator.register(resolveUserTicketUseCase);

        TicketsChecker ticketsChecker = new TicketsChecker(supportRepository, userRepository);
        ServiceLocator.register(ticketsChecker);

        KeyEventHandler keyEventHandler = new KeyEventHandler(supportRepository, userRepository);
        ServiceLocator.register(keyEventHandler);

        ConfigEventHandler configEventHandler = new ConfigEventHandler(supportRepository);
        ServiceLocator.register(configEventHandler);

        // Pending reports combine the uploader, the ticket mapper and the ActivityTracker that is
        // also held in ReportUploader's static field.
        PendingReportsFlow pendingReportsFlow = new PendingReportsFlow(reportUploader, ticketMapper, activityTracker);
        ServiceLocator.register(pendingReportsFlow);

        WriteActivityHistoryTask writeActivityHistoryTask = new WriteActivityHistoryTask(fileHelper);
        ServiceLocator.register(writeActivityHistoryTask);

        ChatDataSource chatDataSource = new ChatDataSource(application, fileHelper);
        ServiceLocator.register(chatDataSource);

        ReportPreviewBuilder reportPreviewBuilder = new ReportPreviewBuilder(application, networkInterceptor);
        ServiceLocator.register(reportPreviewBuilder);

        // The initializer pairs app registration with the user session manager, and the invocation
        // controller receives it.
        AppInitializer appInitializer = new AppInitializer(appRegistrar, userSessionManager);
        ServiceLocator.register(appInitializer);

        ReportFilter reportFilter = new ReportFilter(supportRepository);
        ServiceLocator.register(reportFilter);

        OnceAction onceAction = new OnceAction();
        onceAction.performOnce(null);

        // One filter instance holds both private-view sets and the network and notification
        // filters. The touch tracker, network recorder, notification dispatcher and context
        // provider all receive it, so changes made through the public methods apply to all of
        // them.
        NotificationEventFilter notificationEventFilter = new NotificationEventFilter();
        ServiceLocator.register(notificationEventFilter);

        SensitiveDataRedactor sensitiveDataRedactor = new SensitiveDataRedactor();
        ServiceLocator.register(sensitiveDataRedactor);

        TouchTracker touchTracker = new TouchTracker(shakeDatabase, eventBus, notificationEventFilter);
        ServiceLocator.register(touchTracker);

        // Window callbacks are installed right away and feed the touch tracker, so touches are
        // captured without the deprecated handleTouchEvent.
        WindowCallbackInstaller windowCallbackInstaller = new WindowCallbackInstaller(application, touchTracker);
        windowCallbackInstaller.registerCallbacks();
        ServiceLocator.register(windowCallbackInstaller);

        NetworkRequestTruncator networkRequestTruncator = new NetworkRequestTruncator();
        // Captured requests pass through a truncator and the shared redactor before reaching the
        // database.
        NetworkRequestRecorder networkRequestRecorder = new NetworkRequestRecorder(shakeDatabase, eventBus, notificationEventFilter,
                networkRequestTruncator, sensitiveDataRedactor);
        ServiceLocator.register(networkRequestRecorder);

        SdkVersionProvider sdkVersionProvider = new SdkVersionProvider();
        ServiceLocator.register(sdkVersionProvider);

        NotificationEventMapper notificationEventMapper = new NotificationEventMapper(sdkVersionProvider);

        NotificationEventDispatcher notificationEventDispatcher = new NotificationEventDispatcher(shakeDatabase, sdkVersionProvider, eventBus,
                notificationEventFilter, Executors.newCachedThreadPool(), sensitiveDataRedactor, notificationEventMapper);
        ServiceLocator.register(notificationEventDispatcher);

        CustomLogSender customLogSender = new CustomLogSender(shakeDatabase, sdkVersionProvider, eventBus, Executors.newCachedThreadPool());
        ServiceLocator.register(customLogSender);

        ConsoleLogCapturer consoleLogCapturer = new ConsoleLogCapturer(shakeDatabase);
        ServiceLocator.register(consoleLogCapturer);

        // Console capture is decided once, from the report configuration as it is when start runs.
        // A later change to that setting is not checked here.
        if (ShakeSettings.getReportConfiguration().isConsoleLogsEnabled()) {
            consoleLogCapturer.start();
        }

        BackgroundTaskRunner backgroundTaskRunner = new BackgroundTaskRunner(eventBus, shakeDatabase, Executors.newCachedThreadPool());
        ServiceLocator.register(backgroundTaskRunner);

        // The runner starts before the watcher that observes background state is attached to it.
        backgroundTaskRunner.start();

        BackgroundObserver backgroundObserver = new BackgroundObserver();

        // A separate BackgroundObserver instance is created for the watcher, for screen recording
        // and for ticket sync, so none of them share observer state.
        BackgroundWatcher backgroundWatcher = new BackgroundWatcher(backgroundTaskRunner, backgroundObserver);
        backgroundWatcher.startObserving();

        ServiceLocator.register(backgroundWatcher);

        TokenStore tokenStore = new TokenStore(shakeDatabase, eventBus);
        ServiceLocator.register(tokenStore);

        // The push token handler stores tokens through TokenStore, which writes to the shared
        // database and event bus.
        FirebaseTokenHandler firebaseTokenHandler = new FirebaseTokenHandler(application, tokenStore);
        firebaseTokenHandler.start();

        ServiceLocator.register(firebaseTokenHandler);

        ReportFileFilter reportFileFilter = new ReportFileFilter();
        ServiceLocator.register(reportFileFilter);

        // The context provider gets the application context together with the notification event
        // filter, and the report builder factory uses it.
        ContextProvider contextProvider = new ContextProvider(application.getApplicationContext(), notificationEventFilter);
        ServiceLocator.register(contextProvider);

        BlackBoxRecorder blackBoxRecorder = new BlackBoxRecorder(application, eventBus);
        ServiceLocator.register(blackBoxRecorder);

        blackBoxRecorder.start();

        // This tracker registers for activity callbacks and keeps CurrentActivityHolder up to
        // date. Report generation, invocation and crash reporting read the current activity from
        // that holder.
        ActivityLifecycleTracker2 activityLifecycleTracker2 = new ActivityLifecycleTracker2(application, currentActivityHolder);
        ServiceLocator.register(activityLifecycleTracker2);

        activityLifecycleTracker2.register();

        // report builder dependencies
        DeviceInfo deviceInfo = new DeviceInfo(application);
        ShakeInfo shakeInfo = ShakeSettings.getShakeInfo();

        // There are two recording directories: one under the files directory and one under the
        // cache directory. The finalizer works only on the files one.
        RecordingDirectory recordingDirectory = new RecordingDirectory(filesProvider.getFilesDirectory());
        RecordingDirectory recordingCacheDirectory = new RecordingDirectory(filesProvider.getCacheDirectory());
        RecordingFinalizer recordingFinalizer = new RecordingFinalizer(recordingDirectory);

        // The controller receives the cache directory first and the files directory second, in
        // that order.
        ScreenRecordingController screenRecordingController = new ScreenRecordingController(application, eventBus, recordingCacheDirectory, recordingDirectory);
        ServiceLocator.register(screenRecordingController);

        ScreenRecordingObserver screenRecordingObserver = new ScreenRecordingObserver(application, screenRecordingController, eventBus, new BackgroundObserver());
        screenRecordingObserver.start();

        ServiceLocator.register(screenRecordingObserver);

        ReportBuilderFactory reportBuilderFactory = new ReportBuilderFactory(filesProvider, contextProvider);

        BackgroundObserver backgroundObserver2 = new BackgroundObserver();
        TicketSyncManager ticketSyncManager = new TicketSyncManager(backgroundObserver2, supportRepository, userRepository);
        ticketSyncManager.startObserving();

        ActivityHistoryLoader activityHistoryLoader = new ActivityHistoryLoader(shakeDatabase);

        // The report builder pulls device and SDK info, black-box data, activity history, the
        // current activity, file filtering and the user into one report.
        ReportBuilder reportBuilder = new ReportBuilder(eventBus, shakeInfo, deviceInfo, blackBoxRecorder, activityHistoryLoader,
                currentActivityHolder, reportFileFilter, userRepository);

        ShakeReportGenerator shakeReportGenerator = new ShakeReportGenerator(currentActivityHolder, reportBuilderFactory, screenRecordingController, reportBuilder);
        ServiceLocator.register(shakeReportGenerator);

        // The invocation controller is built before ShakeManager because the manager takes it as a
        // constructor argument.
        ShakeInvocationController shakeInvocationController = new ShakeInvocationController(currentActivityHolder, eventBus, touchTracker,
                screenRecordingController, invocationData, shakeReportGenerator, appInitializer, userRepository);
        ServiceLocator.register(shakeInvocationController);

        ScreenshotInvoker screenshotInvoker = new ScreenshotInvoker(eventBus, shakeInvocationController);

        ShakeManager shakeManager = new ShakeManager(application, currentActivityHolder, eventBus, screenRecordingController,
                shakeInvocationController, ShakeSettings.getReportConfiguration(), screenshotInvoker);
        ServiceLocator.register(shakeManager);

        ChatNotificationTapHandler chatNotificationTapHandler = new ChatNotificationTapHandler(eventBus, userRepository, shakeInvocationController);
        ServiceLocator.register(chatNotificationTapHandler);

        ChatNotificationManager chatNotificationManager1 = new ChatNotificationManager(application, userRepository);
        ServiceLocator.register(chatNotificationManager1);

        // The listener is set only after ShakeManager exists. This closes the cycle between the
        // two objects, which constructors alone cannot express.
        shakeInvocationController.setListener(shakeManager);

        ShakeReportAssembler shakeReportAssembler = new ShakeReportAssembler(touchTracker, reportUploader);
        ServiceLocator.register(shakeReportAssembler);

        ShakeDialogController shakeDialogController = new ShakeDialogController(eventBus, invocationData, shakeManager);

        // The second uploader backs silentReport and combines the generator, the dialog controller
        // and screen recording.
        ReportUploader2 reportUploader2 = new ReportUploader2(currentActivityHolder, eventBus, reportUploader,
                shakeDialogController, shakeReportGenerator, screenRecordingController);
        ServiceLocator.register(reportUploader2);

        CrashReportSerializer crashReportSerializer = new CrashReportSerializer();
        CrashReportStorage crashReportStorage = new CrashReportStorage(application, crashReportSerializer);

        // The crash report handler reads stored crash reports and finalizes recordings, and it can
        // drive the dialog and invocation controllers.
        CrashReportHandler crashReportHandler = new CrashReportHandler(crashReportStorage, recordingFinalizer, eventBus,
                shakeDialogController, shakeInvocationController, shakeReportAssembler);
        ServiceLocator.register(crashReportHandler);

        CrashHandler2 crashHandler = new CrashHandler2();
        CrashDataFactory crashDataFactory = new CrashDataFactory(application);
        CrashReporter crashReporter = new CrashReporter(application, currentActivityHolder, eventBus, touchTracker,
                reportBuilderFactory, reportBuilder, reportUploader, crashHandler, crashDataFactory,
                crashReportStorage, crashReportHandler, screenRecordingController);
        // The uncaught handler and lifecycle callbacks are installed only after every dependency
        // passed to CrashReporter exists.
        crashReporter.installUncaughtHandler();
        crashReporter.registerLifecycleCallbacks();

        ServiceLocator.register(crashReporter);

        // As with the invocation listener, the dialog controller gets the crash handler by setter,
        // because the handler needed the controller first.
        shakeDialogController.setCurrentPrompt(crashReportHandler);

        ActivityLifecycleTracker activityLifecycleTracker = new ActivityLifecycleTracker(application, shakeDialogController);
        ServiceLocator.register(activityLifecycleTracker);

        activityLifecycleTracker.registerCallbacks();

        // UPSIDE_DOWN_CAKE is API level 34. On older devices no foreground service handler is
        // created or registered.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            ForegroundServiceHandler foregroundServiceHandler = new ForegroundServiceHandler(application, screenshotInvoker);
            ServiceLocator.register(foregroundServiceHandler);

            foregroundServiceHandler.start();
        }

        AttachmentCreator attachmentCreator = new AttachmentCreator(application, filesProvider);
        ServiceLocator.register(attachmentCreator);

        ViewModelStore viewModelStore = new ViewModelStore();
        ServiceLocator.register(viewModelStore);

        UserFeedbackSubmitter userFeedbackSubmitter = new UserFeedbackSubmitter(shakeReportGenerator, invocationData);
        ServiceLocator.register(userFeedbackSubmitter);

        // Start Network Monitoring
        NetworkUtils.registerConnectivityReceiver(application);

        // Background work starts last, once every component is registered. The steps are: start
        // the app lifecycle tracker, sync tickets, start the report filter, load tickets, connect
        // chat, then sync the user.
        appLifecycleTracker.start();

        reportUploader.syncTickets();

        reportFilter.start(null);

        ticketsViewModel.loadTickets(null);

        chatSocketInitializer.connect(null);

        userSessionManager.syncUser();
    }

    /**
     * Returns at once if already started, so the lifecycle replay below runs only when this call
     * performs the first start.
     */
    private static void startFromWrapper(final Activity activity, final String apiKey) {
        if (ShakeSettings.isStarted()) {
            return;
        }

        start(activity, apiKey);

        // After a late start, the current activity has already passed onStart and onResume.
        // Replaying both to each of the seven callback sets lets trackers registered just now
        // treat it as the visible activity.
        emitLifecycleEvents(activity, ServiceLocator.getLifecycleCallbacks());
        emitLifecycleEvents(activity, ServiceLocator.getLifecycleCallbacks2());
        emitLifecycleEvents(activity, ServiceLocator.getLifecycleCallbacks3());
        emitLifecycleEvents(activity, ServiceLocator.getLifecycleCallbacks4());
        emitLifecycleEvents(activity, ServiceLocator.getLifecycleCallbacks5());
        emitLifecycleEvents(activity, ServiceLocator.getLifecycleCallbacks6());
        emitLifecycleEvents(activity, ServiceLocator.getLifecycleCallbacks7());
    }

    /**
     * Null callback sets are skipped. Only started and resumed are replayed, never created.
     */
    private static void emitLifecycleEvents(Activity activity, ActivityLifecycleCallbacks callbacks) {
        if (callbacks != null) {
            callbacks.onActivityStarted(activity);
            callbacks.onActivityResumed(activity);
        }
    }

    /**
     * Unregisters the user.
     */
    public static void unregisterUser() {
        // Unregistering requires a started SDK. Before start it is logged and dropped.
        UserSessionManager userSessionManager = ServiceLocator.getUserSessionManager();

        if (userSessionManager == null) {
            Log.w(TAG, "Cannot unregister user. Please start Shake SDK before usage.");
            return;
        }

        userSessionManager.unregisterUser();
    }

    /**
     * Clears the user metadata key-value pairs.
     */
    public static void clearMetadata() {
        // Metadata lives in ReportMetadata, so clearing works whether or not start has run.
        ReportMetadata.clearMetadata();
    }

    /**
     * Clears private views list.
     */
    public static void clearPrivateViews() {
        NotificationEventFilter notificationEventFilter = ServiceLocator.getNotificationEventFilter();

        if (notificationEventFilter == null) {
            Log.w(TAG, "Can not clear private views. Please start Shake SDK before usage.");
            return;
        }

        // Both sets are emptied: plain views and activity decor views.
        notificationEventFilter.getPrivateViewRegistry().clear();
        notificationEventFilter.getActivityPrivateViews().clear();
    }

    public static ShakeGlobalReportConfiguration getReportConfiguration() {
        return ShakeSettings.getReportConfiguration();
    }

    public static boolean getShowIntroMessage() {
        return ShakeSettings.getShowIntroMessage();
    }

    /**
     * Reports a handled exception.
     */
    public static void handleError(final Throwable throwable, final String errorName) {
        // The crash reporting flag is checked first. With reporting disabled, nothing is logged
        // even before start.
        if (!isCrashReportingEnabled()) {
            return;
        }

        CrashReporter crashReporter = ServiceLocator.getCrashReporter();

        if (crashReporter == null) {
            Log.w(TAG, "Can not handle error. Please start Shake SDK before usage.");
            return;
        }

        // The throwable and name are passed on as a non-fatal report; fatal crashes take the
        // uncaught handler installed in start instead.
        crashReporter.handleNonFatal(throwable, errorName);
    }

    /**
     * Submits Request information.
     *
     * @param conn     UrlConnection
     * @param reqParam request body
     * @param resParam response body
     */
    public static void handleNetworkRequest(HttpURLConnection conn, String reqParam, String resParam) {
        NetworkRequestRecorder networkRequestRecorder = ServiceLocator.getNetworkRequestRecorder();

        if (networkRequestRecorder == null) {
            Log.w(TAG, "Can not handle network request. Please start Shake SDK before usage.");
            return;
        }

        // The connection is recorded together with the request and response bodies supplied as
        // strings by the caller.
        networkRequestRecorder.addConnection(conn, reqParam, resParam);
    }

    /**
     * Forwards the touch event to Shake SDK.
     */
    @Deprecated()
    public static void handleTouchEvent(final MotionEvent motionEvent, Activity activity) {
        TouchTracker touchTracker = ServiceLocator.getTouchTracker();

        if (touchTracker == null) {
            Log.w(TAG, "Can not handle touch event. Please start Shake SDK before usage.");
            return;
        }

        // start already installs window callbacks that feed this same tracker, so this manual path
        // only adds events the caller chooses to pass.
        touchTracker.handleTouchEvent(motionEvent, activity);
    }

    /**
     * Returns if Shake prompts the user to describe the problem on crash.
     */
    public static boolean isAskForCrashDescription() {
        return ShakeSettings.isAskForCrashDescription();
    }

    public static boolean isCrashReportingEnabled() {
        return ShakeSettings.isCrashReportingEnabled();
    }

    /**
     * Returns if Shake invocation is enabled.
     */
    public static boolean isUserFeedbackEnabled() {
        return ShakeSettings.isUserFeedbackEnabled();
    }

    /**
     * Adds custom log with specified priority and message.
     */
    public static void log(final LogLevel logLevel, final String logMessage) {
        // Custom logs go to the sender created in start, which writes through its own thread pool.
        CustomLogSender customLogEventHandler = ServiceLocator.getCustomLogSender();

        if (customLogEventHandler == null) {
            Log.w(TAG, "Can not insert custom log event. Please start Shake SDK before usage.");
            return;
        }

        customLogEventHandler.log(logLevel, logMessage);
    }

    public static void onPrepareData(ShakeReportData shakeReportData) {
        // The data stored here is what silentReport later reads back through
        // ReportMetadata.getReportData.
        ReportMetadata.setReportData(shakeReportData);
    }

    /**
     * Registers the user.
     */
    public static void registerUser(String externalId) {
        UserSessionManager userSessionManager = ServiceLocator.getUserSessionManager();

        if (userSessionManager == null) {
            Log.w(TAG, "Cannot register user. Please start Shake SDK before usage.");
            return;
        }

        // The external id is wrapped in the register use case's Params, and the manager decides
        // how it combines with unregister and sync.
        userSessionManager.registerUser(new RegisterUserUseCase.Params(externalId));
    }

    public static void setAskForCrashDescription(final boolean describeCrash) {
        ShakeSettings.setAskForCrashDescription(describeCrash);
    }

    public static void setCrashReportingEnabled(boolean crashReportingEnabled) {
        ShakeSettings.setCrashReportingEnabled(crashReportingEnabled);
    }

    /**
     * Adds metadata key-value pair to user.
     */
    public static void setMetadata(String key, String value) {
        // Pairs are stored in ReportMetadata without a start check, unlike user metadata, which
        // needs the session manager.
        ReportMetadata.addMetadata(key, value);
    }

    /**
     * Sets the {@link NetworkRequestsFilter} that filters network requests captured by the SDK.
     */
    public static void setNetworkRequestsFilter(NetworkRequestsFilter filter) {
        NotificationEventFilter notificationEventFilter = ServiceLocator.getNotificationEventFilter();

        if (notificationEventFilter == null) {
            Log.w(TAG, "Can not set network requests filter. Please start Shake SDK before usage.");
            return;
        }

        // The filter is stored on the shared filter object, so the network recorder holding it
        // applies the new filter to requests captured afterwards.
        notificationEventFilter.getFilters().setNetworkRequestsFilter(filter);
    }

    /**
     * Sets the {@link NotificationEventsFilter} that filters notification events captured by the SDK.
     */
    public static void setNotificationEventsFilter(NotificationEventsFilter filter) {
        NotificationEventFilter notificationEventFilter = ServiceLocator.getNotificationEventFilter();

        if (notificationEventFilter == null) {
            Log.w(TAG, "Can not set notification events filter. Please start Shake SDK before usage.");
            return;
        }

        // Same shared holder as the network filter; the notification dispatcher holds it too.
        notificationEventFilter.getFilters().setNotificationEventsFilter(filter);
    }

    /**
     * Sets Firebase token for push notifications.
     */
    public static void setPushNotificationsToken(final String token) {
        FirebaseTokenUpdater firebaseTokenUpdater = ServiceLocator.getFirebaseTokenUpdater();

        if (firebaseTokenUpdater == null) {
            Log.w(TAG, "Cannot update firebase token. Please start Shake SDK before usage.");
            return;
        }

        // The token is wrapped in the updater's Params, and the updater passes it to app storage
        // and user sync.
        firebaseTokenUpdater.updateToken(new FirebaseTokenUpdater.Params(token));
    }

    /**
     * Private, yet start reads the value stored here and only fills in defaults when none is
     * present.
     */
    private static void setShakeInfo(ShakeInfo shakeInfo) {
        ShakeSettings.setShakeInfo(shakeInfo);
    }

    public static void setShowIntroMessage(boolean showIntroMessage) {
        ShakeSettings.setShowIntroMessage(showIntroMessage);
    }

    public static void setUnreadChatMessagesListener(UnreadChatMessagesListener unreadChatMessagesListener) {
        ShakeSettings.setUnreadChatMessagesListener(unreadChatMessagesListener);
    }

    /**
     * Sets if Shake invocation is enabled.
     */
    public static void setUserFeedbackEnabled(boolean userFeedbackEnabled) {
        ShakeSettings.setUserFeedbackEnabled(userFeedbackEnabled);
    }

    /**
     * Shows an in-app chat notification.
     */
    public static void showChatNotification(ChatNotification notification) {
        ChatNotificationManager chatNotificationManager = ServiceLocator.getChatNotificationManager();

        if (chatNotificationManager == null) {
            Log.w(TAG, "Cannot show notification. Please start Shake SDK before usage.");
            return;
        }

        // The notification is wrapped in the manager's action type before it is shown.
        chatNotificationManager.showNotification(new ChatNotificationManager.ChatNotificationAction(notification));
    }

    /**
     * Sends a silent report.
     */
    public static void silentReport(String description, ShakeReportData shakeReportData, ShakeReportConfiguration shakeReportConfiguration) {
        // Only the user feedback flag is checked, unlike show, which also refuses when invocation
        // is blocked or permission is denied.
        if (!isUserFeedbackEnabled()) {
            return;
        }

        ReportUploader2 reportUploader2 = ServiceLocator.getReportUploader2();

        if (reportUploader2 == null) {
            Log.w(TAG, "Can not send silent report. Please start Shake SDK before usage.");
            return;
        }

        // The caller's data and configuration are sent along with any report data stored earlier
        // through onPrepareData.
        reportUploader2.sendSilentReport(description, shakeReportData, ReportMetadata.getReportData(), shakeReportConfiguration);
    }

    /**
     * Updates user id.
     */
    public static void updateUserId(String userId) {
        UserSessionManager userSessionManager = ServiceLocator.getUserSessionManager();

        if (userSessionManager == null) {
            Log.w(TAG, "Cannot update user id. Please start Shake SDK before usage.");
            return;
        }

        // The new id is wrapped in Params, and the manager routes it through UpdateUserIdUseCase
        // and user sync.
        userSessionManager.updateUserId(new UpdateUserIdUseCase.Params(userId));
    }

    /**
     * Updates user metadata.
     */
    public static void updateUserMetadata(Map<String, String> newMetadata) {
        UserSessionManager userSessionManager = ServiceLocator.getUserSessionManager();

        if (userSessionManager == null) {
            Log.w(TAG, "Cannot update user metadata. Please start Shake SDK before usage.");
            return;
        }

        // The whole map is passed in one Params object, and the metadata updater syncs it through
        // user sync.
        userSessionManager.updateUserMetadata(new UserMetadataUpdater.Params(newMetadata));
    }

    /**
     * Private so the class is used only through its static methods.
     */
    private Shake() {
    }
}
