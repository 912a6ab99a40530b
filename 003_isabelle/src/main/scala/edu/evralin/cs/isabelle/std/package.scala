/*
 * Declares an empty package object std, which adds no members to its package.
 */
package edu.evralin.cs.isabelle

package object std
