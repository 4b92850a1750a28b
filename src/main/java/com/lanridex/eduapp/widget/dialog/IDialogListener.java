/*
 * Dialog callbacks for a cancel or for any number of string values.
 */
package com.lanridex.eduapp.widget.dialog;

public interface IDialogListener {

    void onClickCancel();

    void onValues(String... value);
}
