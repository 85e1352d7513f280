/*
 * Reports the adapter position of a tapped list row.
 */
package com.fenbetor.fenbetor.login;

public interface OnItemSelectedListener {
    public void onItemSelected(int position);
}
