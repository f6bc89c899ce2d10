package com.lanvitia.peopledesk.beats.beatoffline.offlinedatasync;

import com.lanvitia.peopledesk.roomdatabase.retailoffline.retailentity.RetailImageEntity;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * The images waiting for upload, shared by SyncImageIntentService and SyncImageWorkManager. The
 * queue is safe to use from the service, the worker and the main thread at once.
 */
public class UploadImageQueue {

    private static final Queue<RetailImageEntity> QUEUE = new ConcurrentLinkedQueue<>();

    private UploadImageQueue() {
    }

    public static Queue<RetailImageEntity> getQueue() {
        return QUEUE;
    }

    /**
     * Drops every waiting image, so the next sync starts from a fresh read of the table.
     */
    public static void clear() {
        QUEUE.clear();
    }
}
