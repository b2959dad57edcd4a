/*
 * Declares an empty class with no fields, methods or constructor parameters.
 */
package com.selvania.client.network.model

class ProfileAddressSaveServer
