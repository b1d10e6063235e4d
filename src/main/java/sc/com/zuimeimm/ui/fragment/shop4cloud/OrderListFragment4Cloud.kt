package sc.com.zuimeimm.ui.fragment.shop4cloud

/**
 * Arguments bundle key holding this fragment's list type.
 */
private const val ARG_PARAM1 = "type"
