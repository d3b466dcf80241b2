/*
 * Inherits the whole view and button from KhmerFragment; only newInstance returns this subclass.
 */
package com.torrono.todayresult.fragment;

/**
 * The Vietnam tab: the same date chooser and results button as the Khmer tab.
 */
public class VietnamFragment extends KhmerFragment {

    public static VietnamFragment newInstance() {
        return new VietnamFragment();
    }
}
