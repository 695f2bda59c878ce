/*
 * Joins recorded segment files from a RecordingDirectory into one output file, cut to about the
 * last 15 time units, then deletes the segments. finalizeRecording lists the files, loadRecordings
 * parses each into an l20.e_2 movie, mergeMovies gathers their "vide" tracks and trims them by
 * time, and saveMovie writes the container built by m20.b_2 to the output path.
 */
package com.syvinor.shake.internal;

import org.mp4parser.Container;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

public class RecordingFinalizer {
    private final RecordingDirectory recordingStorage;

    /**
     * Segment files from the first listing are deleted even when saving failed, because saveMovie
     * catches its own errors; if mergeMovies throws, the deletion is skipped and the files remain.
     */
    public void finalizeRecording(String outputPath) {
        try {
            File[] files = recordingStorage.listFiles(new FileNameComparator());
            List<l20.e_2> movies = loadRecordings();
            if (movies.size() > 0) {
                l20.e_2 mergedMovie = mergeMovies(movies);
                saveMovie(mergedMovie, outputPath);
            }
            if (files != null) {
                for (File file : files) {
                    file.delete();
                }
            }
        } catch (Exception e) {
            ShakeLogger.logDebugWithThrowable("Failed to finalize recording", e);
        }
    }

    private void saveMovie(l20.e_2 mergedMovie, String outputPath) {
        try {
            m20.b_2 builder = new m20.b_2();
            Container container = builder.b(mergedMovie);

            try (FileOutputStream fos = new FileOutputStream(outputPath)) {
                FileChannel fc = fos.getChannel();
                container.writeContainer(fc);
                fc.close();
            }
        } catch (Exception e) {
            ShakeLogger.logDebugWithThrowable("Failed to save movie.", e);
        }
    }

    private List<l20.e_2> loadRecordings() {
        List<l20.e_2> movies = new ArrayList<>();
        try {
            File[] files = recordingStorage.listFiles(new FileNameComparator());
            if (files != null && files.length > 0) {
                for (File file : files) {
                    try {
                        l20.e_2 movie = n20.c_2.a(file.getAbsolutePath());
                        movies.add(movie);
                    } catch (Throwable t) {
                        // Throwable is caught, so even an Error while parsing deletes that file
                        // and skips it, and one bad segment does not stop the merge.
                        ShakeLogger.logDebugWithThrowable("Failed to create movie from corrupted file.", t);
                        file.delete();
                    }
                }
            }
        } catch (Exception e) {
            ShakeLogger.logDebugWithThrowable("Failed to build movies.", e);
        }
        return movies;
    }

    private l20.e_2 mergeMovies(List<l20.e_2> movies) {
        List<l20.j_2> videoTracks = new LinkedList<>();

        for (l20.e_2 movie : movies) {
            for (l20.j_2 track : movie.f()) {
                // Only tracks whose handler is "vide" are kept; tracks of any other handler are
                // left out of the output.
                if (track.getHandler().equals("vide")) {
                    videoTracks.add(track);
                }
            }
        }

        l20.e_2 finalMovie = new l20.e_2();

        if (!videoTracks.isEmpty()) {
            // Video tracks from every movie go to o20.a_2 together, in the order the files were
            // listed; with no video tracks nothing is added here.
            finalMovie.a(new o20.a_2(videoTracks.toArray(new l20.j_2[0])));
        }

        List<l20.j_2> finalTrackList = finalMovie.f();
        finalMovie.h(new LinkedList<>());
        double totalDuration = 0;

        for (l20.j_2 track : finalTrackList) {
            for (int i = 0; i < track.d2().length; i++) {
                // The total is the sum of every d2() entry divided by Q1().g(); e.g. 300 entries
                // of 3000 with Q1().g() of 90000 sum to 10.
                totalDuration += (double) track.d2()[i] / (double) track.Q1().g();
            }
        }

        double timeScope = 15;
        // The window covers the final 15 units, clamped at 0: a total of 40 gives 25 to 40, a
        // total of 10 gives 0 to 10.
        double startTime1 = Math.max(0, totalDuration - timeScope);
        double endTime1 = totalDuration;
        boolean timeCorrected = false;

        for (l20.j_2 track : finalTrackList) {
            // A track with a non-empty w0() snaps both window ends to times from alignSyncTime;
            // only one such track is allowed, and a second one throws and aborts the merge.
            if (track.w0() != null && track.w0().length > 0) {
                if (timeCorrected) {
                    throw new RuntimeException(
                            "The startTime has already been corrected by another track with SyncSample. Not Supported."
                    );
                }
                startTime1 = alignSyncTime(track, startTime1, false);
                timeCorrected = true;
                endTime1 = alignSyncTime(track, endTime1, true);
            }
        }

        for (l20.j_2 track : finalTrackList) {
            long currentSample = 0;
            double currentTime = 0;
            double lastTime = -1;
            long startSample1 = -1;
            long endSample1 = -1;

            // startSample1 and endSample1 end as the last sample index whose start time is at or
            // before startTime1 and endTime1; e.g. samples starting at 0, 10, 20, 30 with a window
            // of 20 to 30 give 2 and 3. The currentTime > lastTime test means a sample starting at
            // the same time as the one before it is never chosen.
            for (int i = 0; i < track.d2().length; i++) {
                long delta = track.d2()[i];
                if (currentTime > lastTime && currentTime <= startTime1) {
                    startSample1 = currentSample;
                }
                if (currentTime > lastTime && currentTime <= endTime1) {
                    endSample1 = currentSample;
                }
                lastTime = currentTime;
                currentTime += (double) delta / (double) track.Q1().g();
                currentSample++;
            }
            // When both indices are equal the track is added whole; otherwise it is added wrapped
            // in o20.b_2 with the two indices.
            if (startSample1 == endSample1) {
                finalMovie.a(track);
            } else {
                finalMovie.a(new o20.b_2(track, startSample1, endSample1));
            }
        }

        return finalMovie;
    }

    /**
     * Each sync time is found by searching w0() for the 1-based sample number currentSample + 1,
     * so w0() must be sorted ascending; entries with no matching sample stay 0.0. The second loop
     * returns the first sync time past the target when next is true, or the one before it when
     * false, and the last sync time if none is past. E.g. sync times 0, 10, 20, 30 and target 25
     * give 30 or 20.
     */
    private double alignSyncTime(l20.j_2 track, double startTime, boolean next) {
        double timeOfSyncSamples[] = new double[track.w0().length];
        long currentSample = 0;
        double currentTime = 0;
        double lastTime = 0;
        double time = 0;
        for (int i = 0; i < track.d2().length; i++) {
            long delta = track.d2()[i];
            if (Arrays.binarySearch(track.w0(), currentSample + 1) >= 0) {
                timeOfSyncSamples[Arrays.binarySearch(track.w0(), currentSample + 1)] = currentTime;
            }
            currentTime += (double) delta / (double) track.Q1().g();
            currentSample++;

        }

        for (double timeOfSyncSample : timeOfSyncSamples) {
            lastTime = time;
            time = timeOfSyncSample;
            if (timeOfSyncSample > startTime) {
                if (next) {
                    return timeOfSyncSample;
                } else {
                    return lastTime;
                }
            }
        }

        return timeOfSyncSamples[timeOfSyncSamples.length - 1];
    }

    public RecordingFinalizer(RecordingDirectory recordingStorage) {
        this.recordingStorage = recordingStorage;
    }
}
