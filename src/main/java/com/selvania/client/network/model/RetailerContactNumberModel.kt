/*
 * Holds a pair of nullable name and number strings, both unset by default.
 */
package com.selvania.client.network.model

class RetailerContactNumberModel {
    var names: String? = null
    var numbers: String? = null
}
