// Stand-in for CookieBar2, which no registry serves, with only the members this project calls.
package org.aviran.cookiebar2;

/** Told when the action button of a cookie is clicked. */
public interface OnActionClickListener {

    void onClick();
}
