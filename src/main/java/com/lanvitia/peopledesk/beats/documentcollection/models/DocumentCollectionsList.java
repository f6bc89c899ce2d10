/*
 * Plain model for one selectable entry with a name, type, colour code, id and collection status,
 * plus a check flag; it carries no Gson annotations. Its getters pass string and integer fields
 * through PojoUtils before returning them.
 */
package com.lanvitia.peopledesk.beats.documentcollection.models;

import com.lanvitia.peopledesk.models.PojoUtils;

public class DocumentCollectionsList {

    private String name;
    private String type;
    private Integer collectionStatus;
    private Integer id;
    private String colourCode;
    /**
     * Starts false and changes only through setChecked; it is a primitive, so it is never null and
     * skips PojoUtils.
     */
    private boolean isChecked = false;

    public String getName() {
        return PojoUtils.checkResult(name);
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return PojoUtils.checkResult(type);
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getColourCode() {
        return PojoUtils.checkResult(colourCode);
    }

    public void setColourCode(String colourCode) {
        this.colourCode = colourCode;
    }

    public Integer getId() {
        return PojoUtils.checkResultAsInt(id);
    }

    public void setId(Integer id) {
        this.id = id;
    }

    /**
     * The raw Integer goes through PojoUtils.checkResultAsInt rather than being returned directly.
     */
    public Integer getCollectionStatus() {
        return PojoUtils.checkResultAsInt(collectionStatus);
    }

    public void setCollectionStatus(Integer collectionStatus) {
        this.collectionStatus = collectionStatus;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }
}
