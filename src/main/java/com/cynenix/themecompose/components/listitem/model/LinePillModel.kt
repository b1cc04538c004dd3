/*
 * This class declares no properties. MultiLineListItemComponentModel holds an instance of it as an
 * optional pill.
 */
package com.cynenix.themecompose.components.listitem.model

class LinePillModel
