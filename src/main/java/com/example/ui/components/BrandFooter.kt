/*
 * Credits the two brands in one centred line; tapping a brand opens its URL string through the
 * platform's URI handler.
 */
package com.example.ui.components

import androidx.annotation.StringRes
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.example.R
import com.example.ui.theme.LocalRpsColors

/**
 * Lays out the credit as four runs of text in reading order (prefix, first brand, middle words,
 * second brand), centred as a group across the full width with the same vertical centre line.
 */
@Composable
fun BrandFooter() {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 8.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The order of these four calls is the order the sentence reads, so the prefix and middle
        // strings must fit around the two brand names placed here.
        FooterText(R.string.footer_prefix)
        BrandLink(R.string.footer_brand_friendsbuddy, R.string.footer_url_friendsbuddy)
        FooterText(R.string.footer_middle)
        BrandLink(R.string.footer_brand_wbms, R.string.footer_url_wbms)
    }
}

/**
 * Plain muted text that joins the brand names; it does not respond to taps.
 */
@Composable
private fun FooterText(@StringRes text: Int) {
    Text(
        text = stringResource(text),
        style = MaterialTheme.typography.bodySmall,
        color = MaterialTheme.colorScheme.onSurfaceVariant,
    )
}

/**
 * Draws the brand's name in bold with the theme's brand link colour; a tap hands the resolved URL
 * string to the platform's URI handler.
 */
@Composable
private fun BrandLink(@StringRes brand: Int, @StringRes url: Int) {
    // CompositionLocal values can only be read during composition, so the handler is fetched here
    // and captured by the click lambda.
    val uriHandler = LocalUriHandler.current
    // stringResource is composable and cannot run inside the click lambda, so the URL is resolved
    // now and the lambda captures the finished string.
    val address = stringResource(url)
    Text(
        text = stringResource(brand),
        style = MaterialTheme.typography.bodySmall,
        fontWeight = FontWeight.Bold,
        color = LocalRpsColors.current.brandLink,
        modifier = Modifier.clickable { uriHandler.openUri(address) },
    )
}
