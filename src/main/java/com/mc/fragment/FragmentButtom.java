/*
 * Empty subclass of BaseFragment that adds nothing of its own.
 */
package com.mc.fragment;

import com.mc.ui.BaseFragment;

public class FragmentButtom extends BaseFragment {
}
