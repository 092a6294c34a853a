/*
 * Declares an abstract type that implements r.b_2 and adds no members.
 */
package app.exam.data;

public abstract class QueryHandler implements r.b_2 {
}
