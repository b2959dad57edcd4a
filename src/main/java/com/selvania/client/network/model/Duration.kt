/*
 * Has the same shape as Distance: a text and an integer value, which start as empty text and zero.
 */
package com.selvania.client.network.model

class Duration {
    var text:String=""
    var value:Int=0
}
