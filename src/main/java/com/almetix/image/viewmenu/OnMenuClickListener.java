/*
 * Declares callbacks for a menu item click and for hiding the menu.
 */
package com.almetix.image.viewmenu;

import android.view.View;
import android.widget.AdapterView;

public interface OnMenuClickListener {
    public void onMenuItemClick(AdapterView<?> adapterView, View view, int position);
    public void hideMenu();
}
