/*
 * Declares an empty class with no fields or methods.
 */
package com.selvania.client.network.model

class DataSave
