package com.baijiayun.videoplayer

import android.view.MenuItem
import androidx.navigation.NavController
import androidx.navigation.ui.NavigationUI
import com.google.android.material.bottomnavigation.BottomNavigationView

/** Joins the home's bottom navigation to its navigation graph. */
object NavHostSetup {

    /**
     * A tap on a tab opens its destination (the menu item ids are the destinations) after
     * onItemSelected has seen it; the chosen tab follows the destination shown.
     */
    fun setupNavBar(navBar: BottomNavigationView, controller: NavController, onItemSelected: (MenuItem) -> Unit) {
        NavigationUI.setupWithNavController(navBar, controller)
        navBar.setOnItemSelectedListener { item ->
            onItemSelected(item)
            NavigationUI.onNavDestinationSelected(item, controller)
        }
    }
}
