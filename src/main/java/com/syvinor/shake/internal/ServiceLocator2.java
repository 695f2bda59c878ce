/*
 * Holds the SDK's shared components in static fields so that code anywhere can reach them without
 * passing references around. Startup code fills each slot through its setter, and later code reads
 * it back through the matching getter. A slot read before its setter runs yields null. Setters
 * replace the previous value outright, and passing null clears a slot. One instance is created in
 * the static initializer, but every field and accessor is static, so that instance carries no
 * state of its own.
 */
package com.syvinor.shake.internal;

import androidx.lifecycle.ViewModelStore;

import com.syvinor.shake.internal.shake.theme.ShakeThemeLoader;

public final class ServiceLocator2 {

    /**
     * Since no instance fields exist, calls behave the same whether made through this reference or
     * through the class name.
     */
    public static final ServiceLocator2 INSTANCE;
    /**
     * These fields have no initializer, so each stays null until its setter runs. None is volatile
     * and no accessor locks, so a value written on one thread is visible on another only through
     * some other happens-before edge, such as being set before the reading thread starts.
     */
    private static ActivityLifecycleTracker2 activityLifecycleTracker2;
    private static NotificationEventFilter notificationEventFilter;
    private static AppInitializer appInitializer;
    private static ReportUploader reportUploader;
    private static FirebaseTokenHandler firebaseTokenHandler;
    private static ScreenRecordingController screenRecordingController;
    private static ScreenRecordingObserver screenRecordingObserver;
    private static ForegroundServiceHandler foregroundServiceHandler;
    private static TicketSubmitUseCase ticketSubmitUseCase;
    private static TicketUserUseCase ticketUserUseCase;
    private static SensitiveDataRedactor sensitiveDataRedactor;
    private static ShakeInvocationData shakeInvocationData;
    private static ShakeManager shakeManager;
    private static ServiceLocator serviceLocator;
    private static ShakeInvocationController shakeInvocationController;
    private static ShakeReportAssembler shakeReportAssembler;
    private static ShakeReportBuilder shakeReportBuilder;
    private static ShakeThemeLoader shakeThemeLoader;
    private static ChatNotificationManager chatNotificationManager;
    private static ReportUploader2 reportUploader2;
    private static ChatEventHandler chatEventHandler;
    private static UserFeedbackSubmitter userFeedbackSubmitter;
    private static UpdateTicketUserUseCase updateTicketUserUseCase;
    private static BackgroundTaskRunner backgroundTaskRunner;
    private static ChatNotificationTapHandler chatNotificationTapHandler;
    private static KeyValueCache keyValueCache;
    private static TicketRepository ticketRepository;
    private static WindowCallbackInstaller windowCallbackInstaller;
    private static TouchTracker touchTracker;
    private static FirebaseTokenUpdater firebaseTokenUpdater;
    private static UserSessionManager userSessionManager;
    private static ChatDataSource chatDataSource;
    private static WriteActivityHistoryTask writeActivityHistoryTask;
    private static BlackBoxRecorder blackBoxRecorder;
    private static ReportPreviewBuilder reportPreviewBuilder;
    private static PermissionChecker permissionChecker;
    private static ChatMessageMapper chatMessageMapper;
    private static TicketNotificationCanceller ticketNotificationCanceller;
    private static ConsoleLogCapturer consoleLogCapturer;
    private static CrashReportHandler crashReportHandler;
    private static CrashReporter crashReporter;
    private static CustomLogSender customLogSender;
    private static FeatureFlagProvider featureFlagProvider;
    private static TicketChatNotifier ticketChatNotifier;
    private static FetchUserUseCase fetchUserUseCase;
    private static ReportRepository reportRepository;
    private static ReportFileWriter reportFileWriter;
    private static ActivityLifecycleTracker activityLifecycleTracker;
    private static ReportFilter reportFilter;
    private static NetworkRequestRecorder networkRequestRecorder;
    private static ViewModelStore viewModelStore;
    private static NotificationEventDispatcher notificationEventDispatcher;
    private static ResolveUserTicketUseCase resolveUserTicketUseCase;
    private static TicketsChecker ticketsChecker;
    private static PendingReportsFlow pendingReportsFlow;
    private static KeyEventHandler keyEventHandler;
    private static ConfigEventHandler configEventHandler;
    private static LoadUserUseCase loadUserUseCase;
    private static RegisterUserUseCase registerUserUseCase;
    private static UnregisterUserUseCase unregisterUserUseCase;
    private static UpdateUserIdUseCase updateUserIdUseCase;
    private static UserMetadataUpdater userMetadataUpdater;
    private static Clock clock;
    private static TokenStore tokenStore;
    private static ShakeConfig shakeConfig;
    private static AppStateObserver appStateObserver;
    private static UserRepository userRepository;
    private static FileManager fileManager;
    private static AttachmentsRepository attachmentsRepository;
    private static SessionRecorder sessionRecorder;
    private static ShakeDetector shakeDetector;
    private static ScreenshotTaker screenshotTaker;
    private static ActivityHistoryRecorder activityHistoryRecorder;
    private static NotificationsRepository notificationsRepository;
    private static LocalStorage localStorage;
    private static ReportSender reportSender;
    private static RemoteDataSource remoteDataSource;
    private static ReportDraftStore reportDraftStore;
    private static InvocationEventsListener invocationEventsListener;
    private static ScreenChangeTracker screenChangeTracker;

    /**
     * Private, so the object made in the static block is the only instance.
     */
    private ServiceLocator2() {}

    /**
     * A separate slot from getActivityLifecycleTracker; the two hold different types and setting
     * one leaves the other untouched.
     */
    public static final ActivityLifecycleTracker2 getActivityLifecycleTracker2() {
        return activityLifecycleTracker2;
    }

    /**
     * A null argument is stored as is and makes the getter return null again.
     */
    public static final void setActivityLifecycleTracker2(ActivityLifecycleTracker2 tracker) {
        activityLifecycleTracker2 = tracker;
    }

    /**
     * Returns whatever was last stored; code that fetched an earlier value keeps using it after a
     * replacement.
     */
    public static final NotificationEventFilter getNotificationEventFilter() {
        return notificationEventFilter;
    }

    public static final void setNotificationEventFilter(NotificationEventFilter filter) {
        notificationEventFilter = filter;
    }

    public static final AppInitializer getAppInitializer() {
        return appInitializer;
    }

    public static final void setAppInitializer(AppInitializer initializer) {
        appInitializer = initializer;
    }

    /**
     * Distinct from the ReportUploader2 slot; each must be set on its own.
     */
    public static final ReportUploader getReportUploader() {
        return reportUploader;
    }

    public static final void setReportUploader(ReportUploader uploader) {
        reportUploader = uploader;
    }

    /**
     * A stored handler forwards nothing until its startTracking is called, because storing it here
     * does not register it with the application.
     */
    public static final FirebaseTokenHandler getFirebaseTokenHandler() {
        return firebaseTokenHandler;
    }

    public static final void setFirebaseTokenHandler(FirebaseTokenHandler handler) {
        firebaseTokenHandler = handler;
    }

    public static final ScreenRecordingController getScreenRecordingController() {
        return screenRecordingController;
    }

    public static final void setScreenRecordingController(ScreenRecordingController controller) {
        screenRecordingController = controller;
    }

    public static final ScreenRecordingObserver getScreenRecordingObserver() {
        return screenRecordingObserver;
    }

    public static final void setScreenRecordingObserver(ScreenRecordingObserver observer) {
        screenRecordingObserver = observer;
    }

    public static final ForegroundServiceHandler getForegroundServiceHandler() {
        return foregroundServiceHandler;
    }

    public static final void setForegroundServiceHandler(ForegroundServiceHandler handler) {
        foregroundServiceHandler = handler;
    }

    public static final TicketSubmitUseCase getTicketSubmitUseCase() {
        return ticketSubmitUseCase;
    }

    public static final void setTicketSubmitUseCase(TicketSubmitUseCase useCase) {
        ticketSubmitUseCase = useCase;
    }

    public static final TicketUserUseCase getTicketUserUseCase() {
        return ticketUserUseCase;
    }

    public static final void setTicketUserUseCase(TicketUserUseCase useCase) {
        ticketUserUseCase = useCase;
    }

    public static final SensitiveDataRedactor getSensitiveDataRedactor() {
        return sensitiveDataRedactor;
    }

    public static final void setSensitiveDataRedactor(SensitiveDataRedactor redactor) {
        sensitiveDataRedactor = redactor;
    }

    public static final ShakeInvocationData getShakeInvocationData() {
        return shakeInvocationData;
    }

    public static final void setShakeInvocationData(ShakeInvocationData data) {
        shakeInvocationData = data;
    }

    public static final ShakeManager getShakeManager() {
        return shakeManager;
    }

    public static final void setShakeManager(ShakeManager manager) {
        shakeManager = manager;
    }

    /**
     * This slot holds a ServiceLocator, which is a different type from this class, and it is set
     * independently of everything else here.
     */
    public static final ServiceLocator getServiceLocator() {
        return serviceLocator;
    }

    public static final void setServiceLocator(ServiceLocator locator) {
        serviceLocator = locator;
    }

    public static final ShakeInvocationController getShakeInvocationController() {
        return shakeInvocationController;
    }

    public static final void setShakeInvocationController(ShakeInvocationController controller) {
        shakeInvocationController = controller;
    }

    public static final ShakeReportAssembler getShakeReportAssembler() {
        return shakeReportAssembler;
    }

    public static final void setShakeReportAssembler(ShakeReportAssembler assembler) {
        shakeReportAssembler = assembler;
    }

    public static final ShakeReportBuilder getShakeReportBuilder() {
        return shakeReportBuilder;
    }

    public static final void setShakeReportBuilder(ShakeReportBuilder builder) {
        shakeReportBuilder = builder;
    }

    /**
     * The only slot besides the view model store whose type comes from outside this package,
     * through the theme import above.
     */
    public static final ShakeThemeLoader getShakeThemeLoader() {
        return shakeThemeLoader;
    }

    public static final void setShakeThemeLoader(ShakeThemeLoader loader) {
        shakeThemeLoader = loader;
    }

    public static final ChatNotificationManager getChatNotificationManager() {
        return chatNotificationManager;
    }

    public static final void setChatNotificationManager(ChatNotificationManager manager) {
        chatNotificationManager = manager;
    }

    /**
     * Separate from the ReportUploader slot; setting either one does not fill the other.
     */
    public static final ReportUploader2 getReportUploader2() {
        return reportUploader2;
    }

    public static final void setReportUploader2(ReportUploader2 uploader) {
        reportUploader2 = uploader;
    }

    public static final ChatEventHandler getChatEventHandler() {
        return chatEventHandler;
    }

    public static final void setChatEventHandler(ChatEventHandler handler) {
        chatEventHandler = handler;
    }

    public static final UserFeedbackSubmitter getUserFeedbackSubmitter() {
        return userFeedbackSubmitter;
    }

    public static final void setUserFeedbackSubmitter(UserFeedbackSubmitter submitter) {
        userFeedbackSubmitter = submitter;
    }

    public static final UpdateTicketUserUseCase getUpdateTicketUserUseCase() {
        return updateTicketUserUseCase;
    }

    public static final void setUpdateTicketUserUseCase(UpdateTicketUserUseCase useCase) {
        updateTicketUserUseCase = useCase;
    }

    public static final BackgroundTaskRunner getBackgroundTaskRunner() {
        return backgroundTaskRunner;
    }

    public static final void setBackgroundTaskRunner(BackgroundTaskRunner runner) {
        backgroundTaskRunner = runner;
    }

    public static final ChatNotificationTapHandler getChatNotificationTapHandler() {
        return chatNotificationTapHandler;
    }

    public static final void setChatNotificationTapHandler(ChatNotificationTapHandler handler) {
        chatNotificationTapHandler = handler;
    }

    public static final KeyValueCache getKeyValueCache() {
        return keyValueCache;
    }

    public static final void setKeyValueCache(KeyValueCache cache) {
        keyValueCache = cache;
    }

    public static final TicketRepository getTicketRepository() {
        return ticketRepository;
    }

    public static final void setTicketRepository(TicketRepository repository) {
        ticketRepository = repository;
    }

    public static final WindowCallbackInstaller getWindowCallbackInstaller() {
        return windowCallbackInstaller;
    }

    public static final void setWindowCallbackInstaller(WindowCallbackInstaller installer) {
        windowCallbackInstaller = installer;
    }

    public static final TouchTracker getTouchTracker() {
        return touchTracker;
    }

    public static final void setTouchTracker(TouchTracker tracker) {
        touchTracker = tracker;
    }

    public static final FirebaseTokenUpdater getFirebaseTokenUpdater() {
        return firebaseTokenUpdater;
    }

    public static final void setFirebaseTokenUpdater(FirebaseTokenUpdater updater) {
        firebaseTokenUpdater = updater;
    }

    public static final UserSessionManager getUserSessionManager() {
        return userSessionManager;
    }

    public static final void setUserSessionManager(UserSessionManager manager) {
        userSessionManager = manager;
    }

    public static final ChatDataSource getChatDataSource() {
        return chatDataSource;
    }

    public static final void setChatDataSource(ChatDataSource source) {
        chatDataSource = source;
    }

    public static final WriteActivityHistoryTask getWriteActivityHistoryTask() {
        return writeActivityHistoryTask;
    }

    public static final void setWriteActivityHistoryTask(WriteActivityHistoryTask task) {
        writeActivityHistoryTask = task;
    }

    /**
     * Callers can meet null from two sources: this slot being unset, or the recorder's getBlackBox
     * returning null while its flag is off.
     */
    public static final BlackBoxRecorder getBlackBoxRecorder() {
        return blackBoxRecorder;
    }

    /**
     * Storing a new recorder leaves running any sampling tasks that the previous one scheduled,
     * because nothing here stops them.
     */
    public static final void setBlackBoxRecorder(BlackBoxRecorder recorder) {
        blackBoxRecorder = recorder;
    }

    public static final ReportPreviewBuilder getReportPreviewBuilder() {
        return reportPreviewBuilder;
    }

    public static final void setReportPreviewBuilder(ReportPreviewBuilder builder) {
        reportPreviewBuilder = builder;
    }

    public static final PermissionChecker getPermissionChecker() {
        return permissionChecker;
    }

    public static final void setPermissionChecker(PermissionChecker checker) {
        permissionChecker = checker;
    }

    public static final ChatMessageMapper getChatMessageMapper() {
        return chatMessageMapper;
    }

    public static final void setChatMessageMapper(ChatMessageMapper mapper) {
        chatMessageMapper = mapper;
    }

    public static final TicketNotificationCanceller getTicketNotificationCanceller() {
        return ticketNotificationCanceller;
    }

    public static final void setTicketNotificationCanceller(TicketNotificationCanceller canceller) {
        ticketNotificationCanceller = canceller;
    }

    public static final ConsoleLogCapturer getConsoleLogCapturer() {
        return consoleLogCapturer;
    }

    public static final void setConsoleLogCapturer(ConsoleLogCapturer capturer) {
        consoleLogCapturer = capturer;
    }

    public static final CrashReportHandler getCrashReportHandler() {
        return crashReportHandler;
    }

    public static final void setCrashReportHandler(CrashReportHandler handler) {
        crashReportHandler = handler;
    }

    public static final CrashReporter getCrashReporter() {
        return crashReporter;
    }

    public static final void setCrashReporter(CrashReporter reporter) {
        crashReporter = reporter;
    }

    public static final CustomLogSender getCustomLogSender() {
        return customLogSender;
    }

    public static final void setCustomLogSender(CustomLogSender sender) {
        customLogSender = sender;
    }

    public static final FeatureFlagProvider getFeatureFlagProvider() {
        return featureFlagProvider;
    }

    /**
     * A BlackBoxRecorder that was already built keeps the provider passed to its constructor, so
     * replacing this slot does not change which flag source that recorder reads.
     */
    public static final void setFeatureFlagProvider(FeatureFlagProvider provider) {
        featureFlagProvider = provider;
    }

    public static final TicketChatNotifier getTicketChatNotifier() {
        return ticketChatNotifier;
    }

    public static final void setTicketChatNotifier(TicketChatNotifier notifier) {
        ticketChatNotifier = notifier;
    }

    public static final FetchUserUseCase getFetchUserUseCase() {
        return fetchUserUseCase;
    }

    public static final void setFetchUserUseCase(FetchUserUseCase useCase) {
        fetchUserUseCase = useCase;
    }

    public static final ReportRepository getReportRepository() {
        return reportRepository;
    }

    public static final void setReportRepository(ReportRepository repository) {
        reportRepository = repository;
    }

    public static final ReportFileWriter getReportFileWriter() {
        return reportFileWriter;
    }

    public static final void setReportFileWriter(ReportFileWriter writer) {
        reportFileWriter = writer;
    }

    /**
     * Distinct from the ActivityLifecycleTracker2 slot above.
     */
    public static final ActivityLifecycleTracker getActivityLifecycleTracker() {
        return activityLifecycleTracker;
    }

    public static final void setActivityLifecycleTracker(ActivityLifecycleTracker tracker) {
        activityLifecycleTracker = tracker;
    }

    public static final ReportFilter getReportFilter() {
        return reportFilter;
    }

    public static final void setReportFilter(ReportFilter filter) {
        reportFilter = filter;
    }

    public static final NetworkRequestRecorder getNetworkRequestRecorder() {
        return networkRequestRecorder;
    }

    public static final void setNetworkRequestRecorder(NetworkRequestRecorder recorder) {
        networkRequestRecorder = recorder;
    }

    /**
     * While held in this static field, the store and the view models it keeps stay reachable until
     * the slot is replaced or set to null.
     */
    public static final ViewModelStore getViewModelStore() {
        return viewModelStore;
    }

    public static final void setViewModelStore(ViewModelStore store) {
        viewModelStore = store;
    }

    public static final NotificationEventDispatcher getNotificationEventDispatcher() {
        return notificationEventDispatcher;
    }

    public static final void setNotificationEventDispatcher(NotificationEventDispatcher dispatcher) {
        notificationEventDispatcher = dispatcher;
    }

    public static final ResolveUserTicketUseCase getResolveUserTicketUseCase() {
        return resolveUserTicketUseCase;
    }

    public static final void setResolveUserTicketUseCase(ResolveUserTicketUseCase useCase) {
        resolveUserTicketUseCase = useCase;
    }

    public static final TicketsChecker getTicketsChecker() {
        return ticketsChecker;
    }

    public static final void setTicketsChecker(TicketsChecker checker) {
        ticketsChecker = checker;
    }

    public static final PendingReportsFlow getPendingReportsFlow() {
        return pendingReportsFlow;
    }

    public static final void setPendingReportsFlow(PendingReportsFlow flow) {
        pendingReportsFlow = flow;
    }

    public static final KeyEventHandler getKeyEventHandler() {
        return keyEventHandler;
    }

    public static final void setKeyEventHandler(KeyEventHandler handler) {
        keyEventHandler = handler;
    }

    public static final ConfigEventHandler getConfigEventHandler() {
        return configEventHandler;
    }

    public static final void setConfigEventHandler(ConfigEventHandler handler) {
        configEventHandler = handler;
    }

    public static final LoadUserUseCase getLoadUserUseCase() {
        return loadUserUseCase;
    }

    public static final void setLoadUserUseCase(LoadUserUseCase useCase) {
        loadUserUseCase = useCase;
    }

    public static final void setRegisterUserUseCase(RegisterUserUseCase useCase) {
        registerUserUseCase = useCase;
    }

    public static final void setUnregisterUserUseCase(UnregisterUserUseCase useCase) {
        unregisterUserUseCase = useCase;
    }

    public static final void setUpdateUserIdUseCase(UpdateUserIdUseCase useCase) {
        updateUserIdUseCase = useCase;
    }

    public static final void setUserMetadataUpdater(UserMetadataUpdater updater) {
        userMetadataUpdater = updater;
    }

    /**
     * Clock exposes only getToken, and this slot holds whichever implementation startup passes in.
     */
    public static final void setClock(Clock value) {
        clock = value;
    }

    /**
     * FirebaseTokenHandler keeps the TokenStore given to its constructor, so replacing this slot
     * does not redirect an existing handler.
     */
    public static final void setTokenStore(TokenStore store) {
        tokenStore = store;
    }

    public static final void setShakeConfig(ShakeConfig config) {
        shakeConfig = config;
    }

    public static final void setAppStateObserver(AppStateObserver observer) {
        appStateObserver = observer;
    }

    public static final void setUserRepository(UserRepository repository) {
        userRepository = repository;
    }

    public static final void setFileManager(FileManager manager) {
        fileManager = manager;
    }

    public static final void setAttachmentsRepository(AttachmentsRepository repository) {
        attachmentsRepository = repository;
    }

    public static final void setSessionRecorder(SessionRecorder recorder) {
        sessionRecorder = recorder;
    }

    public static final void setShakeDetector(ShakeDetector detector) {
        shakeDetector = detector;
    }

    public static final void setScreenshotTaker(ScreenshotTaker taker) {
        screenshotTaker = taker;
    }

    public static final void setActivityHistoryRecorder(ActivityHistoryRecorder recorder) {
        activityHistoryRecorder = recorder;
    }

    public static final void setNotificationsRepository(NotificationsRepository repository) {
        notificationsRepository = repository;
    }

    public static final void setLocalStorage(LocalStorage storage) {
        localStorage = storage;
    }

    public static final void setReportSender(ReportSender sender) {
        reportSender = sender;
    }

    public static final void setRemoteDataSource(RemoteDataSource source) {
        remoteDataSource = source;
    }

    public static final void setReportDraftStore(ReportDraftStore store) {
        reportDraftStore = store;
    }

    public static final void setInvocationEventsListener(InvocationEventsListener listener) {
        invocationEventsListener = listener;
    }

    public static final void setScreenChangeTracker(ScreenChangeTracker tracker) {
        screenChangeTracker = tracker;
    }

    /**
     * Returns null until setTicketMapper3 runs, like every other slot.
     */
    public static final TicketMapper3 getTicketMapper3() {
        return ticketMapper3;
    }

    public static final void setTicketMapper3(TicketMapper3 mapper) {
        ticketMapper3 = mapper;
    }

    static {
        // Runs once, when the class is initialized on first use of any static member.
        ServiceLocator2 serviceLocator2 = new ServiceLocator2();
        INSTANCE = serviceLocator2;
    }

    /**
     * Declared after the static block. The block never touches this field and the field has no
     * initializer, so it starts as null regardless of its position.
     */
    private static TicketMapper3 ticketMapper3;
}
