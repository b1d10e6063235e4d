package sc.com.zuimeimm.ui.fragment.order

/**
 * Arguments bundle key holding this fragment's list type.
 */
private const val ARG_PARAM1 = "type"
