/*
 * Declares an empty class Init in the kansiimeanne package.
 */
package com.ixvino.kansiimeanne

class Init
