// Library code that the first commit merged into textfield/ClickHandler: kinds 0-3 of its onClick
// switch belong to the Material library's text field and date picker (ClearTextIcon, ItemClickListener,
// PasswordToggle, com.google.android.material.datepicker.l_2), whose internals the public library
// doesn't expose, so it can't compile; kept here as it stood and left out of the build.
// Line numbers are those of the first commit's file.
package textfield;

// ClickHandler, from line 51:
            case 0:
                ClearTextIcon clearTextIcon = (ClearTextIcon) this.target;
                EditText editText = clearTextIcon.editText;
                // Nothing happens without an attached edit text. A null Editable skips the clear,
                // but the icon is still refreshed.
                if (editText != null) {
                    Editable text = editText.getText();
                    if (text != null) {
                        text.clear();
                    }
                    clearTextIcon.refreshIconState();
                    break;
                }
                break;
            case 1:
                ((ItemClickListener) this.target).toggle();
                break;
            case 2:
                PasswordToggle passwordToggle = (PasswordToggle) this.target;
                TextView textView = passwordToggle.textView;
                if (textView != null) {
                    // The selection end is captured before the transformation changes and restored
                    // afterwards. A value of -1, meaning no selection, is not restored.
                    int selectionEnd = textView.getSelectionEnd();
                    TextView textView2 = passwordToggle.textView;
                    // A password transformation is removed, and any other transformation,
                    // including none, is replaced by password masking.
                    if (textView2 != null && textView2.getTransformationMethod() instanceof PasswordTransformationMethod) {
                        passwordToggle.textView.setTransformationMethod(null);
                    } else {
                        passwordToggle.textView.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    }
                    if (selectionEnd >= 0) {
                        passwordToggle.textView.setSelection(selectionEnd);
                    }
                    passwordToggle.refreshIconState();
                    break;
                }
                break;
            case 3:
                ((com.google.android.material.datepicker.l_2) this.target).O();
                throw null;
