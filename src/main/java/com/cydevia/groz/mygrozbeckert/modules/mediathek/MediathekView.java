/*
 * Marker view contract for the media library; adds nothing to ModuleView.
 */
package com.cydevia.groz.mygrozbeckert.modules.mediathek;

import com.cydevia.groz.mygrozbeckert.modules.ModuleView;

interface MediathekView extends ModuleView {
}
