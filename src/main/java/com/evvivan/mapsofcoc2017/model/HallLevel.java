package com.evvivan.mapsofcoc2017.model;

public final class HallLevel {
    private int icon;
    private boolean isSelected;

    private String tName;

    private String title;

    public HallLevel() {
        tName = "";
        title = "";
    }

    /**
     * The "" assignments are overwritten at once, so a null argument leaves the field null.
     * isSelected always starts false.
     */
    public HallLevel(int icon, String tName, String title) {
        this.tName = "";
        this.title = "";
        this.tName = tName;
        this.icon = icon;
        this.title = title;
        isSelected = false;
    }

    /**
     * title stays "" here, and isSelected keeps its default of false.
     */
    public HallLevel(String tName, int icon) {
        this.tName = "";
        this.title = "";
        this.tName = tName;
        this.icon = icon;
    }

    public final int getIcon() {
        return this.icon;
    }

    public final String getTName() {
        return this.tName;
    }

    public final String getTitle() {
        return this.title;
    }

    public final boolean isSelected() {
        return this.isSelected;
    }

    public final void setIcon(int icon) {
        this.icon = icon;
    }

    public final void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    public final void setTName(String tName) {
        this.tName = tName;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    private int level;
    private int levelMin;
    private int levelMax;

    /**
     * A numbered hall of MapActivity; shortTitle is not kept, nothing reads it.
     */
    public HallLevel(int level, int icon, String tName, String title, String shortTitle) {
        this(icon, tName, title);
        this.level = level;
    }

    /**
     * A clan capital district of MapActivity (level -1); its level tags run from levelMin to
     * levelMax. pos is the same text as title in every call and is not kept.
     */
    public HallLevel(int level, int icon, String tName, String pos, String title, int levelMin, int levelMax) {
        this(level, icon, tName, title, pos);
        this.levelMin = levelMin;
        this.levelMax = levelMax;
    }

    public final int getLevel() {
        return this.level;
    }

    public final int getLevelMin() {
        return this.levelMin;
    }

    public final int getLevelMax() {
        return this.levelMax;
    }
}
