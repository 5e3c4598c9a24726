/*
 * Empty abstract layer over BaseFragment; MessageFragment extends it, so members added here reach
 * it.
 */
package com.zennedor.liaisononline.fragment;

import com.lorleria.qybaseutil.app.BaseFragment;

public abstract class LBaseFragment extends BaseFragment {

}
