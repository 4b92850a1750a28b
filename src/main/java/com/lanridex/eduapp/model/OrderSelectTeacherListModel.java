/*
 * Declares an empty class with no fields, methods or superclass beyond Object.
 */
package com.lanridex.eduapp.model;

public class OrderSelectTeacherListModel {
}
