// Stand-in for GridPasswordView's PasswordType (com.jungly.gridpasswordview, not served here).
// NUMBER: digits only, shown masked.
package com.jungly.gridpasswordview;

public enum PasswordType {
    NUMBER
}
