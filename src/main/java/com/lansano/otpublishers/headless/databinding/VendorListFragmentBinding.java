/*
 * Binds an inflated vendor list layout to typed references so callers can reach its toggles,
 * category buttons, search field, list and footer without repeated lookups. bind(View) walks a
 * fixed sequence of child ids on the given view and stops at the first one whose lookup returns
 * null. Otherwise it passes every found view, with the root, to the constructor, which assigns its
 * public final fields from them. The resulting object holds no other state; its fields are set
 * once and point into the same view hierarchy that was passed in.
 */
package com.lansano.otpublishers.headless.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.lansano.otpublishers.headless.R;

/**
 * Implements the ViewBinding contract, whose getRoot() hands back the top of the bound hierarchy.
 */
public final class VendorListFragmentBinding implements androidx.viewbinding.ViewBinding {
    public final SwitchCompat allConsentToggle;
    public final ImageView backFromVendorlist;
    public final AppCompatButton buttonGeneralVendors;
    public final AppCompatButton buttonGoogleVendors;
    public final AppCompatButton buttonIabVendors;
    public final RelativeLayout containerLayout;
    public final View dividerView;
    public final ImageView filterVendors;
    public final RelativeLayout footerLayout;
    /**
     * Top of the bound hierarchy; bind fills it with the view it was given, cast to
     * RelativeLayout.
     */
    public final RelativeLayout rootView;
    public final RecyclerView rvVendorsList;
    public final SearchView searchVendor;
    public final CardView tabLayout;
    public final TextView vendorAllowAllTitle;
    public final Button vendorsConfirmChoicesBtn;
    public final TextView vlPageTitle;

    /**
     * Parameters must arrive in exactly the order bind uses: several share a type (three
     * SwitchCompat, three AppCompatButton, four TextView, three RelativeLayout, two plain View),
     * so a swapped argument would still compile but wire a field to the wrong widget.
     */
    public VendorListFragmentBinding(RelativeLayout relativeLayout, TextView textView, SwitchCompat switchCompat, SwitchCompat switchCompat2, SwitchCompat switchCompat3, ImageView imageView, AppCompatButton appCompatButton, AppCompatButton appCompatButton2, AppCompatButton appCompatButton3, TextView textView2, ImageView imageView2, RelativeLayout relativeLayout2, TextView textView3, RecyclerView recyclerView, LinearLayout linearLayout, SearchView searchView, CardView cardView, TextView textView4, Button button, RelativeLayout relativeLayout3, View view, View view2) {
        this.rootView = relativeLayout;
        this.vlPageTitle = textView;
        this.allConsentToggle = switchCompat;
        this.backFromVendorlist = imageView;
        this.buttonGeneralVendors = appCompatButton;
        this.buttonGoogleVendors = appCompatButton2;
        this.buttonIabVendors = appCompatButton3;
        this.filterVendors = imageView2;
        this.footerLayout = relativeLayout2;
        this.rvVendorsList = recyclerView;
        this.searchVendor = searchView;
        this.tabLayout = cardView;
        this.vendorAllowAllTitle = textView4;
        this.vendorsConfirmChoicesBtn = button;
        // bind passes the root view as both the first and the twentieth argument, so
        // containerLayout and rootView refer to the same object.
        this.containerLayout = relativeLayout3;
        // view2 is the last argument, which bind fills with the view found under R.id.view3.
        this.dividerView = view2;
    }

    @Override
    public RelativeLayout getRoot() {
        // Returns the same view that was passed to bind, so code that inflated the layout can hand
        // this object's root to whatever hosts it.
        return rootView;
    }

    // Looks up every required child view; the first missing one is reported by its resource name.
    public static VendorListFragmentBinding bind(View view) {
        // i always holds the id of the lookup being attempted, so when a lookup fails the single
        // throw at the end can name exactly that id.
        int i = R.id.VL_page_title;
        // findViewById searches the given view and its descendants and returns null when nothing
        // matches; each null check stops the walk at that id, so later ids are never looked up.
        TextView textView = (TextView) view.findViewById(i);
        if (textView != null) {
            i = R.id.all_consent_toggle;
            SwitchCompat switchCompat = (SwitchCompat) view.findViewById(i);
            if (switchCompat != null) {
                i = R.id.all_leg_int_toggle;
                SwitchCompat switchCompat2 = (SwitchCompat) view.findViewById(i);
                if (switchCompat2 != null) {
                    i = R.id.allow_all_toggle;
                    SwitchCompat switchCompat3 = (SwitchCompat) view.findViewById(i);
                    if (switchCompat3 != null) {
                        i = R.id.back_from_vendorlist;
                        ImageView imageView = (ImageView) view.findViewById(i);
                        if (imageView != null) {
                            i = R.id.button_general_vendors;
                            AppCompatButton appCompatButton = (AppCompatButton) view.findViewById(i);
                            if (appCompatButton != null) {
                                i = R.id.button_google_vendors;
                                AppCompatButton appCompatButton2 = (AppCompatButton) view.findViewById(i);
                                if (appCompatButton2 != null) {
                                    i = R.id.button_iab_vendors;
                                    AppCompatButton appCompatButton3 = (AppCompatButton) view.findViewById(i);
                                    if (appCompatButton3 != null) {
                                        i = R.id.consent_text;
                                        TextView textView2 = (TextView) view.findViewById(i);
                                        if (textView2 != null) {
                                            i = R.id.filter_vendors;
                                            ImageView imageView2 = (ImageView) view.findViewById(i);
                                            if (imageView2 != null) {
                                                i = R.id.footer_layout;
                                                RelativeLayout relativeLayout = (RelativeLayout) view.findViewById(i);
                                                if (relativeLayout != null) {
                                                    i = R.id.leg_int_text;
                                                    TextView textView3 = (TextView) view.findViewById(i);
                                                    if (textView3 != null) {
                                                        i = R.id.rv_vendors_list;
                                                        RecyclerView recyclerView = (RecyclerView) view.findViewById(i);
                                                        if (recyclerView != null) {
                                                            i = R.id.search_bar_layout;
                                                            LinearLayout linearLayout = (LinearLayout) view.findViewById(i);
                                                            if (linearLayout != null) {
                                                                i = R.id.search_vendor;
                                                                SearchView searchView = (SearchView) view.findViewById(i);
                                                                if (searchView != null) {
                                                                    i = R.id.tab_layout;
                                                                    CardView cardView = (CardView) view.findViewById(i);
                                                                    if (cardView != null) {
                                                                        i = R.id.vendor_allow_all_title;
                                                                        TextView textView4 = (TextView) view.findViewById(i);
                                                                        if (textView4 != null) {
                                                                            i = R.id.vendors_confirm_choices_btn;
                                                                            Button button = (Button) view.findViewById(i);
                                                                            if (button != null) {
                                                                                // The root itself is cast here rather than looked
                                                                                // up; a view that is not a RelativeLayout fails with
                                                                                // ClassCastException, not the missing-view
                                                                                // exception, and only after every earlier lookup has
                                                                                // succeeded.
                                                                                RelativeLayout relativeLayout2 = (RelativeLayout) view;
                                                                                i = R.id.view2;
                                                                                View findViewById = view.findViewById(i);
                                                                                if (findViewById != null) {
                                                                                    i = R.id.view3;
                                                                                    View findViewById2 = view.findViewById(i);
                                                                                    if (findViewById2 != null) {
                                                                                        // Reached only when all twenty lookups returned
                                                                                        // views; the root is passed twice, first as rootView
                                                                                        // and twentieth as containerLayout.
                                                                                        return new VendorListFragmentBinding(relativeLayout2, textView, switchCompat, switchCompat2, switchCompat3, imageView, appCompatButton, appCompatButton2, appCompatButton3, textView2, imageView2, relativeLayout, textView3, recyclerView, linearLayout, searchView, cardView, textView4, button, relativeLayout2, findViewById, findViewById2);
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only through a failed null check, so the message names the first absent id in
        // lookup order; for example, if the layout lacks search_vendor but has every earlier id, i
        // equals R.id.search_vendor and getResourceName turns it into that id's full resource
        // name, while tab_layout and the ids after it are never checked.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
