package app.work

import androidx.work.WorkerFactory

/** The app's worker factories build their workers with the dependencies the component hands them. */
abstract class BaseWorkerFactory : WorkerFactory()
