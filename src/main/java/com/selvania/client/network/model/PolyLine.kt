/*
 * Holds one non-null points string that starts empty until assigned.
 */
package com.selvania.client.network.model

class PolyLine {

    var points: String = ""
}
