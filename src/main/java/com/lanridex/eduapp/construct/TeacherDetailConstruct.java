/*
 * Declares an abstract class with no members at all.
 */
package com.lanridex.eduapp.construct;

public abstract class TeacherDetailConstruct {
}
