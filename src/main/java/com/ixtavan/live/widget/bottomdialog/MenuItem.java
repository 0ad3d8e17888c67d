package com.ixtavan.live.widget.bottomdialog;

/**
 * A row of a bottom menu: the text its button shows.
 */
public class MenuItem {

    private final String text;

    public MenuItem(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
