graph
[
  directed 0
  node
  [
    id 1
    label "alice"
  ]
  node
  [
    id 2
    label "bob"
  ]
  node
  [
    id 3
    label "carol"
  ]
  node
  [
    id 4
    label "dave"
  ]
  node
  [
    id 5
    label "erin"
  ]
  node
  [
    id 6
    label "frank"
  ]
  node
  [
    id 7
    label "grace"
  ]
  node
  [
    id 8
    label "hank"
  ]
  node
  [
    id 9
    label "ivan"
  ]
  node
  [
    id 10
    label "judy"
  ]
  edge
  [
    source 1
    target 2
  ]
  edge
  [
    source 1
    target 3
  ]
  edge
  [
    source 1
    target 4
  ]
  edge
  [
    source 2
    target 3
  ]
  edge
  [
    source 2
    target 4
  ]
  edge
  [
    source 3
    target 4
  ]
  edge
  [
    source 3
    target 5
  ]
  edge
  [
    source 4
    target 5
  ]
  edge
  [
    source 1
    target 5
  ]
  edge
  [
    source 6
    target 7
  ]
  edge
  [
    source 6
    target 8
  ]
  edge
  [
    source 6
    target 9
  ]
  edge
  [
    source 7
    target 8
  ]
  edge
  [
    source 7
    target 9
  ]
  edge
  [
    source 8
    target 9
  ]
  edge
  [
    source 8
    target 10
  ]
  edge
  [
    source 9
    target 10
  ]
  edge
  [
    source 6
    target 10
  ]
  edge
  [
    source 5
    target 6
  ]
  edge
  [
    source 4
    target 7
  ]
]
