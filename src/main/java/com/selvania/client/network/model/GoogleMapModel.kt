/*
 * Holds a list of Routes that starts out empty rather than null.
 */
package com.selvania.client.network.model

class GoogleMapModel {
    var routes:ArrayList<Routes> = ArrayList()
}
