/*
 * Declares an empty class with no superclass, fields or methods, so it sends no request.
 */
package com.lanridex.eduapp.model;

public class QueryTeacherSubjectPriceModel {
}
