// Seed data for the stand-in of the app's CouchDB data servers (see server.js): a small data set made
// for this project, with the design documents the app's data layer names and tiny generated
// attachments (PNG images, a minimal PDF, fake MP4 bytes, a zip web tool, zlib-compressed search
// indexes). Exports the documents of each database, attachments inline as base64.
'use strict';

const zlib = require('zlib');

const DIVISIONS = [
    ['k', 'Knitting', 'Stricken', [200, 60, 60]],
    ['w', 'Weaving', 'Weben', [60, 120, 200]],
    ['fn', 'Felting', 'Filzen', [90, 160, 80]],
    ['tn', 'Tufting', 'Tuften', [210, 150, 40]],
    ['cc', 'Carding', 'Kardieren', [130, 80, 170]],
    ['s', 'Sewing', 'Naehen', [40, 160, 160]]
];
const CORPORATE_COLOR = [90, 90, 90];

const CRC_TABLE = Array.from({ length: 256 }, (_, n) => {
    let c = n;
    for (let k = 0; k < 8; k++) {
        c = c & 1 ? 0xedb88320 ^ (c >>> 1) : c >>> 1;
    }
    return c >>> 0;
});

function crc32(buffer) {
    let c = 0xffffffff;
    for (const b of buffer) {
        c = CRC_TABLE[(c ^ b) & 0xff] ^ (c >>> 8);
    }
    return (c ^ 0xffffffff) >>> 0;
}

// An RGB PNG; pixel(x, y) gives [r, g, b].
function png(width, height, pixel) {
    const rows = Buffer.alloc((width * 3 + 1) * height);
    for (let y = 0; y < height; y++) {
        for (let x = 0; x < width; x++) {
            rows.set(pixel(x, y), y * (width * 3 + 1) + 1 + x * 3);
        }
    }
    const chunk = (type, data) => {
        const body = Buffer.concat([Buffer.from(type, 'ascii'), data]);
        const out = Buffer.alloc(body.length + 8);
        out.writeUInt32BE(data.length, 0);
        body.copy(out, 4);
        out.writeUInt32BE(crc32(body), body.length + 4);
        return out;
    };
    const header = Buffer.alloc(13);
    header.writeUInt32BE(width, 0);
    header.writeUInt32BE(height, 4);
    header.set([8, 2, 0, 0, 0], 8);
    return Buffer.concat([Buffer.from([137, 80, 78, 71, 13, 10, 26, 10]), chunk('IHDR', header),
        chunk('IDAT', zlib.deflateSync(rows)), chunk('IEND', Buffer.alloc(0))]);
}

// A thumbnail: the colour with a lighter diagonal band.
function thumbnail(color) {
    return png(96, 64, (x, y) => Math.abs(x - y * 1.5) < 12 ? color.map(c => Math.min(255, c + 80)) : color);
}

// A label image in the style of a barcode: bars 2 pixels wide, set by the code's digits.
function labelImage(code) {
    const bar = i => (code.charCodeAt(i % code.length) * (i + 7) * 31) % 5 < 2;
    return png(200, 80, (x, y) => y < 8 || y > 71 || x < 8 || x > 191 || !bar(Math.floor((x - 8) / 2)) ? [255, 255, 255] : [0, 0, 0]);
}

// A one-page PDF showing the text.
function pdf(text) {
    const stream = `BT /F1 14 Tf 20 50 Td (${text.replace(/[()\\]/g, '\\$&')}) Tj ET`;
    const objects = [
        '<< /Type /Catalog /Pages 2 0 R >>',
        '<< /Type /Pages /Kids [3 0 R] /Count 1 >>',
        '<< /Type /Page /Parent 2 0 R /MediaBox [0 0 300 100] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>',
        `<< /Length ${stream.length} >>\nstream\n${stream}\nendstream`,
        '<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>'
    ];
    let out = '%PDF-1.4\n';
    const offsets = objects.map((object, i) => {
        const offset = out.length;
        out += `${i + 1} 0 obj\n${object}\nendobj\n`;
        return offset;
    });
    const xref = out.length;
    out += `xref\n0 ${objects.length + 1}\n0000000000 65535 f \n`;
    out += offsets.map(o => `${String(o).padStart(10, '0')} 00000 n \n`).join('');
    out += `trailer\n<< /Size ${objects.length + 1} /Root 1 0 R >>\nstartxref\n${xref}\n%%EOF\n`;
    return Buffer.from(out, 'latin1');
}

// Fake MP4 bytes: an ftyp box and a free box of 64 KiB (the video view is a stand-in; nothing plays them).
function mp4(seed) {
    const out = Buffer.alloc(65536, seed);
    out.writeUInt32BE(24, 0);
    out.write('ftypisom', 4, 'ascii');
    out.writeUInt32BE(0x200, 12);
    out.write('isommp41', 16, 'ascii');
    out.writeUInt32BE(out.length - 24, 24);
    out.write('free', 28, 'ascii');
    return out;
}

// A zip of the given files, stored without compression.
function zip(files) {
    const locals = [];
    const centrals = [];
    let offset = 0;
    for (const [name, data] of Object.entries(files)) {
        const fileName = Buffer.from(name, 'utf8');
        const fields = Buffer.alloc(26);
        fields.writeUInt16LE(20, 0); // version needed
        fields.writeUInt16LE(0, 2); // flags
        fields.writeUInt16LE(0, 4); // stored
        fields.writeUInt16LE(0, 6); // time
        fields.writeUInt16LE(0x5a21, 8); // date 2025-01-01
        fields.writeUInt32LE(crc32(data), 10);
        fields.writeUInt32LE(data.length, 14);
        fields.writeUInt32LE(data.length, 18);
        fields.writeUInt16LE(fileName.length, 22);
        fields.writeUInt16LE(0, 24);
        const local = Buffer.concat([Buffer.from([0x50, 0x4b, 3, 4]), fields, fileName, data]);
        const central = Buffer.alloc(46);
        central.writeUInt32LE(0x02014b50, 0);
        central.writeUInt16LE(20, 4);
        fields.copy(central, 6);
        central.writeUInt32LE(offset, 42);
        centrals.push(Buffer.concat([central, fileName]));
        locals.push(local);
        offset += local.length;
    }
    const directory = Buffer.concat(centrals);
    const end = Buffer.alloc(22);
    end.writeUInt32LE(0x06054b50, 0);
    end.writeUInt16LE(centrals.length, 8);
    end.writeUInt16LE(centrals.length, 10);
    end.writeUInt32LE(directory.length, 12);
    end.writeUInt32LE(offset, 16);
    return Buffer.concat([...locals, directory, end]);
}

// The search index attachment: zlib-compressed JSON, one entry per language.
function searchIndex(languages) {
    return zlib.deflateSync(Buffer.from(JSON.stringify(languages), 'utf8'));
}

function attachments(files) {
    const result = {};
    for (const [name, [contentType, data]] of Object.entries(files)) {
        result[name] = { content_type: contentType, data: data.toString('base64') };
    }
    return result;
}

const lookupViews = {
    module: 'function (doc) { if (doc.module) { emit([doc.module], null); } }',
    module_division: 'function (doc) { if (doc.module && doc.divisions) { doc.divisions.forEach(function (d) { emit([doc.module, d], null); }); } }',
    module_division_category: 'function (doc) { if (doc.module && doc.divisions && doc.category) { doc.divisions.forEach(function (d) { emit([doc.module, d, doc.category], null); }); } }',
    module_division_type: 'function (doc) { if (doc.module && doc.divisions && doc.type) { doc.divisions.forEach(function (d) { emit([doc.module, d, doc.type], null); }); } }'
};

// Each filter lets through what its view of the same name shows, and deletions.
const lookupFilters = {
    module: 'function (doc, req) { return !!doc._deleted || doc.module === req.query.module; }',
    module_division: 'function (doc, req) { return !!doc._deleted || (doc.module === req.query.module && (doc.divisions || []).indexOf(req.query.division) !== -1); }',
    module_division_category: 'function (doc, req) { return !!doc._deleted || (doc.module === req.query.module && (doc.divisions || []).indexOf(req.query.division) !== -1 && doc.category === req.query.category); }',
    module_division_type: 'function (doc, req) { return !!doc._deleted || (doc.module === req.query.module && (doc.divisions || []).indexOf(req.query.division) !== -1 && doc.type === req.query.type); }'
};

function appdata() {
    const docs = [
        { _id: '_design/app_lookup_by', language: 'javascript', views: Object.fromEntries(Object.entries(lookupViews).map(([name, map]) => [name, { map }])), filters: lookupFilters },
        { _id: '_design/Media', language: 'javascript', views: { all: { map: 'function (doc) { if (doc.module === \'media_library\' && doc.name) { emit(doc.name, null); } }' } } }
    ];

    // News of the corporate division.
    const news = [
        ['news-press-1', 'press_release', '03.03.2025', 'New needle line for circular knitting', 'Neue Nadellinie fuer das Rundstricken', 'Longer life and smoother loops.'],
        ['news-press-2', 'press_release', '14.02.2025', 'Open house at the technology centre', 'Tag der offenen Tuer im Technologiezentrum', 'Visitors tried the new test machines.'],
        ['news-daily-1', 'daily_press', '20.02.2025', 'Local plant celebrates 50 years', 'Werk feiert 50 Jahre', 'A family day with tours of the plant.']
    ];
    news.forEach(([id, type, start, title, titleDe, preview], i) => docs.push({
        _id: id, module: 'news', divisions: ['corporate'], type, start, title, preview,
        content: 'image.png',
        content_div1: `<p>${preview} More in the full article.</p>`,
        content_div2: '<p>Contact the press office for pictures.</p>',
        localized: { de: { title: titleDe } },
        _attachments: attachments({
            'image.png': ['image/png', thumbnail([180 - i * 40, 100, 60 + i * 50])],
            'index.gz': ['application/octet-stream', searchIndex({ en: { title, tags: ['news', type], text: preview }, de: { title: titleDe, tags: ['news'], text: preview } })]
        })
    }));

    for (const [key, name, nameDe, color] of DIVISIONS) {
        // Product categories and products.
        const category = `prodcat-${key}`;
        docs.push({
            _id: category, module: 'products', divisions: [key], type: 'product_category', order: 1,
            name: `${name} needles`, thumbnail: 'thumbnail.png',
            product_groups: [`${key}-standard`, `${key}-special`],
            product_group_names: { [`${key}-standard`]: 'Standard', [`${key}-special`]: 'Special' },
            localized: { de: { name: `${nameDe}nadeln`, product_group_names: { [`${key}-standard`]: 'Standard', [`${key}-special`]: 'Spezial' } } },
            _attachments: attachments({ 'thumbnail.png': ['image/png', thumbnail(color)] })
        });
        [['standard', 'Standard'], ['special', 'Special']].forEach(([group, groupName], i) => {
            const title = `${name} needle ${groupName}`;
            docs.push({
                _id: `product-${key}-${group}`, module: 'products', divisions: [key], type: 'product', order: i + 1,
                product_category_ref: category, product_group_id: `${key}-${group}`,
                title, preview: `${groupName} needle for ${name.toLowerCase()}.`,
                content: `<p>Gauge range and sizes of the ${title.toLowerCase()}.</p>`,
                thumbnail: 'thumbnail.png',
                localized: { de: { title: `${nameDe}nadel ${groupName}` } },
                _attachments: attachments({
                    'thumbnail.png': ['image/png', thumbnail(color.map(c => Math.min(255, c + i * 30)))],
                    'index.gz': ['application/octet-stream', searchIndex({ en: { title, tags: ['needle', name.toLowerCase()], text: `${groupName} needle for ${name.toLowerCase()}` } })]
                })
            });
        });

        // Media: a brochure (English and German), a video and an animation.
        const media = [
            ['pdf', 'pdf', `${name} brochure`, 'content.pdf', ['application/pdf', pdf(`${name} brochure`)]],
            ['video', 'video', `${name} video`, 'content.mp4', ['video/mp4', mp4(key.charCodeAt(0))]],
            ['ani', 'video', `${name} animation`, 'content.mp4', ['video/mp4', mp4(key.charCodeAt(0) + 1)]]
        ];
        media.forEach(([category, type, title, content, file], i) => {
            const files = {
                'thumbnail.png': ['image/png', thumbnail(color.map(c => Math.max(0, c - i * 30)))],
                [content]: file,
                'index.gz': ['application/octet-stream', searchIndex({ en: { title, tags: [category, name.toLowerCase()], text: `${title} of the ${name.toLowerCase()} division` } })]
            };
            const doc = {
                _id: `media-${key}-${category}`, module: 'media_library', divisions: [key], category, type,
                name: `${category}-${key}`, title, version: `0${i + 1}.01.2025`, thumbnail: 'thumbnail.png', content
            };
            if (category === 'pdf') {
                files['content_de.pdf'] = ['application/pdf', pdf(`${nameDe} Broschuere`)];
                doc.localized = { de: { title: `${nameDe} Broschuere`, content: 'content_de.pdf' } };
            }
            doc._attachments = attachments(files);
            docs.push(doc);
        });

        // Exhibitions.
        docs.push({
            _id: `exhibition-${key}`, module: 'exhibitions', divisions: [key],
            title: `${name} Fair 2025`, city: 'Example City', countryTitle: 'Germany', place: `Hall ${DIVISIONS.findIndex(d => d[0] === key) + 1}`,
            start: '10.06.2025', end: '13.06.2025', content: 'image.png', link: `https://www.example.com/fairs/${key}`,
            localized: { de: { title: `${nameDe}messe 2025`, countryTitle: 'Deutschland' } },
            _attachments: attachments({ 'image.png': ['image/png', thumbnail(color)] })
        });
    }

    // A second, earlier knitting exhibition, so that the list has an order to show.
    docs.push({
        _id: 'exhibition-k-2', module: 'exhibitions', divisions: ['k'],
        title: 'Knitting Forum 2025', city: 'Sample Town', countryTitle: 'Italy', place: 'Congress Centre',
        start: '04.02.2025', end: '06.02.2025', content: 'image.png', link: 'https://www.example.com/fairs/k-forum',
        _attachments: attachments({ 'image.png': ['image/png', thumbnail([220, 90, 90])] })
    });

    // A second weaving category with one product, so that the category filter has a choice.
    docs.push({
        _id: 'prodcat-w-parts', module: 'products', divisions: ['w'], type: 'product_category', order: 2,
        name: 'Weaving parts', thumbnail: 'thumbnail.png', product_groups: ['w-heddles'], product_group_names: { 'w-heddles': 'Heddles' },
        _attachments: attachments({ 'thumbnail.png': ['image/png', thumbnail([60, 200, 120])] })
    });
    docs.push({
        _id: 'product-w-heddle', module: 'products', divisions: ['w'], type: 'product', order: 1,
        product_category_ref: 'prodcat-w-parts', product_group_id: 'w-heddles',
        title: 'Flat steel heddle', preview: 'Heddle for weaving machines.', content: '<p>Sizes of the flat steel heddle.</p>',
        thumbnail: 'thumbnail.png',
        _attachments: attachments({
            'thumbnail.png': ['image/png', thumbnail([60, 200, 120])],
            'index.gz': ['application/octet-stream', searchIndex({ en: { title: 'Flat steel heddle', tags: ['heddle', 'weaving'], text: 'Heddle for weaving machines' } })]
        })
    });

    // Corporate media: a brochure and two wallpapers.
    docs.push({
        _id: 'media-corporate-pdf', module: 'media_library', divisions: ['corporate'], category: 'pdf', type: 'pdf',
        name: 'pdf-corporate', title: 'Company profile', version: '01.01.2025', thumbnail: 'thumbnail.png', content: 'content.pdf',
        _attachments: attachments({
            'thumbnail.png': ['image/png', thumbnail(CORPORATE_COLOR)],
            'content.pdf': ['application/pdf', pdf('Company profile')],
            'index.gz': ['application/octet-stream', searchIndex({ en: { title: 'Company profile', tags: ['pdf', 'company'], text: 'Company profile brochure' } })]
        })
    });
    [[1, [20, 40, 90]], [2, [90, 30, 30]]].forEach(([n, color]) => docs.push({
        _id: `media-corporate-wallpaper-${n}`, module: 'media_library', divisions: ['corporate'], category: 'wallpaper', type: 'wallpaper',
        name: `wallpaper-${n}`, title: `Wallpaper ${n}`, version: `0${n}.01.2025`, thumbnail: 'thumbnail.png', content: 'wallpaper.png',
        _attachments: attachments({
            'thumbnail.png': ['image/png', thumbnail(color)],
            'wallpaper.png': ['image/png', png(180, 320, (x, y) => color.map(c => Math.min(255, c + Math.floor(y / 2))))],
            'index.gz': ['application/octet-stream', searchIndex({ en: { title: `Wallpaper ${n}`, tags: ['wallpaper'], text: 'Wallpaper for phones' } })]
        })
    }));

    // Tools: a web tool (zip with index.html) and the native label scan, in every division.
    const divisionKeys = DIVISIONS.map(d => d[0]);
    const toolPage = '<!DOCTYPE html>\n<html><head><meta charset="utf-8"><title>Needle gauge</title></head>\n'
        + '<body><h1>Needle gauge</h1><p>Needles per inch: <input id="g" type="number" value="28">'
        + ' = <span id="mm"></span> mm pitch</p>\n<script>\nfunction update() { document.getElementById("mm").textContent = '
        + '(25.4 / document.getElementById("g").value).toFixed(3); }\n'
        + 'document.getElementById("g").oninput = update;\nupdate();\n</script></body></html>\n';
    docs.push({
        _id: 'tool-gauge', module: 'tools', divisions: divisionKeys, type: 'tool', order: 1,
        title: 'Needle gauge', thumbnail: 'thumbnail.png', content: 'tool.zip',
        localized: { de: { title: 'Nadelteilung' } },
        _attachments: attachments({
            'thumbnail.png': ['image/png', thumbnail([200, 120, 0])],
            'tool.zip': ['application/zip', zip({ 'index.html': Buffer.from(toolPage, 'utf8') })],
            'index.gz': ['application/octet-stream', searchIndex({ en: { title: 'Needle gauge', tags: ['tool', 'gauge'], text: 'Convert needles per inch to pitch' } })]
        })
    });
    docs.push({
        _id: 'tool-labelscan', module: 'tools', divisions: divisionKeys, type: 'tool', order: 2, native: true,
        title: 'Label scan', thumbnail: 'thumbnail.png',
        localized: { de: { title: 'Etikett scannen' } },
        _attachments: attachments({
            'thumbnail.png': ['image/png', thumbnail([0, 120, 200])],
            'index.gz': ['application/octet-stream', searchIndex({ en: { title: 'Label scan', tags: ['tool', 'label', 'barcode'], text: 'Scan a package label' } })]
        })
    });

    // The contacts document.
    const contact = (n, areas) => Object.fromEntries(areas.map(area => [area, {
        phone: `+49 7000 10${n}`, fax: `+49 7000 19${n}`, email: `${area}.sales${n}@example.com`, website: 'https://www.example.com'
    }]));
    const continents = (names) => [
        { id: 'EU', title: names.EU, countries: [{ id: 'DE', title: names.DE }, { id: 'IT', title: names.IT }] },
        { id: 'AS', title: names.AS, countries: [{ id: 'CN', title: names.CN }, { id: 'IN', title: names.IN }] },
        { id: 'NA', title: names.NA, countries: [{ id: 'US', title: names.US }] }
    ];
    docs.push({
        _id: 'contacts', module: 'contacts',
        content: {
            continents: continents({ EU: 'Europe', DE: 'Germany', IT: 'Italy', AS: 'Asia', CN: 'China', IN: 'India', NA: 'North America', US: 'United States' }),
            areas: DIVISIONS.map(([id, title]) => ({ id, title })),
            addresses: [
                { type: 'v', company: 'Needle Works Europe GmbH', address: 'Hauptstrasse 1, 70000 Example Town, Germany', landISO: 'DE', map_lat: '48.21', map_long: '9.02',
                    contacts: { DE: contact(1, ['k', 'w', 'fn', 'tn', 'cc', 's']), IT: contact(2, ['k']) } },
                { type: 'v', company: 'Needle Works Asia Ltd.', address: '8 Harbour Road, Example District, China', landISO: 'CN', map_lat: '31.23', map_long: '121.47',
                    contacts: { CN: contact(3, ['k', 's']), IN: contact(4, ['k', 'w']) } },
                { type: 'v', company: 'Needle Works America Inc.', address: '100 Main Street, Example City, NC, USA', landISO: 'US', map_lat: '35.22', map_long: '-80.84',
                    contacts: { US: contact(5, ['k', 'w', 's']) } },
                { type: 'r', company: 'Textile Parts Trading Srl', address: 'Via Roma 5, Example Town, Italy', landISO: 'IT', map_lat: '45.46', map_long: '9.19',
                    contacts: { IT: contact(6, ['w', 'tn']) } }
            ]
        },
        localized: {
            de: {
                content: {
                    continents: continents({ EU: 'Europa', DE: 'Deutschland', IT: 'Italien', AS: 'Asien', CN: 'China', IN: 'Indien', NA: 'Nordamerika', US: 'Vereinigte Staaten' }),
                    areas: DIVISIONS.map(([id, , title]) => ({ id, title }))
                }
            }
        }
    });
    return docs;
}

// Labels of the barcodes database: id = the code on the label, "label" = its image attachment,
// "references" = the names (Media/all view of appdata4) of the media shown for it.
function barcodes() {
    return [
        ['10000001', 'Knitting needle package', ['pdf-k', 'video-k', 'ani-k']],
        ['10000002', 'Sewing needle package', ['pdf-s', 'video-s']]
    ].map(([code, title, references]) => ({
        _id: code, title, label: 'label.png', references,
        _attachments: attachments({ 'label.png': ['image/png', labelImage(code)] })
    }));
}

module.exports = { appdata4: appdata, 'barcodes-s': barcodes };
