/*
 * Holds one progress event for an upload: an id, a section id, a percentage and a URL, all set in
 * the constructor. Every getter passes its field through PojoUtils before returning it.
 */
package com.lanvitia.peopledesk.videoupload;

import com.lanvitia.peopledesk.models.PojoUtils;

public class CustomEventCallBack {
    private  int key;
    private int percentage;
    private  int sectionId;
    private String url;

    /**
     * The argument order is key, sectionId, percentage, url, which differs from the field order.
     */
    public CustomEventCallBack(int key, int sectionId, int percentage, String url) {
        this.key = key;
        this.percentage = percentage;
        this.sectionId = sectionId;
        this.url = url;
    }

    public int getId() {
        return PojoUtils.checkResultAsInt(key);
    }
    public int getSectionId() { return PojoUtils.checkResultAsInt(sectionId); }
    public int getPercentage() {
        return PojoUtils.checkResultAsInt(percentage);
    }
    public String getUrl() { return PojoUtils.checkResult(url); }
}
