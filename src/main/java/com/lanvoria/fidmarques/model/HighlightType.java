/*
 * Names twelve kinds of highlight as plain constants, with no fields, methods or explicit values.
 */
package com.lanvoria.fidmarques.model;

public enum HighlightType {

    GENERIC,
    WELCOMING,
    WAITING_RECEIPTS,
    TEXT_WITH_PICTURE,
    TEXT_WITH_PICTURE_AND_BUTTON,
    POT_REFUND,
    TEXT_WITH_LOCAL_PICTURE,
    TEXT_WITH_LOCAL_PICTURE_AND_BUTTON,
    HTML_WITH_BUTTONS,
    ONBOARDING_1,
    IN_APP_FEEDBACK,
    ONBOARDING_2;



}
