/*
 * Declares an empty class with no fields, methods or explicit supertype.
 */
package com.lanridex.eduapp.model;

public class TeacherDetailModel {

}
