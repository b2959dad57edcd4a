// Stands in for AppUpdater (com.github.javiersantos, not served): the app declares one and calls nothing on it.
package com.github.javiersantos.appupdater

class AppUpdater
