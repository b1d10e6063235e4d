package sc.com.zuimeimm.ui.adapter

/**
 * Friend list adapter; FragmentCsjz only declares a field of this type.
 */
class FriendAdapter
