package com.lanridex.eduapp.bean;

/**
 * A subject offered in the multi-select dialog. The selection state is kept on the item itself.
 */
public class Subject {

    private String title;
    private boolean selected;
    private String id;

    public Subject(String title, boolean selected, String id) {
        this.title = title;
        this.selected = selected;
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getId() {
        return id;
    }
}
