/*
 * Holds one PolyLine, which starts as an empty one rather than null.
 */
package com.selvania.client.network.model

class Steps {
    var polyline: PolyLine = PolyLine()
}
