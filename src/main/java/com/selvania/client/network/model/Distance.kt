/*
 * Pairs a text with an integer value, which start as empty text and zero.
 */
package com.selvania.client.network.model

class Distance {
    var text:String=""
    var value:Int=0
}
