/*
 * Holds a route's legs, starting as an empty list rather than null.
 */
package com.selvania.client.network.model

class Routes {
    var legs = arrayListOf<Legs>()
}
