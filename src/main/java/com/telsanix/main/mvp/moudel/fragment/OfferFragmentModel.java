/*
 * Declares an empty fragment model class with no members.
 */
package com.telsanix.main.mvp.moudel.fragment;

public class OfferFragmentModel  {

}
